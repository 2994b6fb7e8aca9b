/*
 * Maps store type code 1 to "Global" and 2 to "User"; any other code throws NullPointerException.
 */
package com.soldatec.android.streaming.data;

public final class PreferenceStoreType$EnumUnboxingLocalUtility {
    public static String name(final int value) {
        if (value == 1) {
            return "Global";
        } else if (value == 2) {
            return "User";
        }
        throw new NullPointerException();
    }
}
