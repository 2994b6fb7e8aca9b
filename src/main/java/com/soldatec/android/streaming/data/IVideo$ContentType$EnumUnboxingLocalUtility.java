/*
 * Maps the content type codes 1 to 4 to the names Stream, Service, VOD and Catchup; any other code
 * throws NullPointerException.
 */
package com.soldatec.android.streaming.data;

public final class IVideo$ContentType$EnumUnboxingLocalUtility {
    public static String name(final int value) {
        if (value == 1) {
            return "Stream";
        } else if (value == 2) {
            return "Service";
        } else if (value == 3) {
            return "VOD";
        } else if (value == 4) {
            return "Catchup";
        }
        throw new NullPointerException();
    }
}
