/*
 * Reads Android system properties through reflection on android.os.SystemProperties. The class is
 * looked up once in a static initializer, and get returns null whenever the class, method or call
 * is unavailable or fails.
 */
package com.soldatec.android.streaming.data;

import java.lang.reflect.Method;

public final class SystemProperties {

    public final static Class<?> SP;

    static {
        Class<?> c = null;
        try {
            c = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
        }
        // SP stays null if the class is missing; the catch-all in get then turns the resulting
        // NullPointerException into a null result.
        SP = c;
    }

    public static String get(String key) {
        try {
            @SuppressWarnings("ConstantConditions,JavaReflectionMemberAccess")
            Method get = SP.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
        }
        return null;
    }

}
