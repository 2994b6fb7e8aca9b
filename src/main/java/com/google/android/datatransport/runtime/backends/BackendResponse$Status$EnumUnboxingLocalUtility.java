/*
 * Converts the three ClockPositionEnum names to the codes 1 to 3, and converts those codes back to
 * lowercase strings such as "top_banner".
 */
package com.google.android.datatransport.runtime.backends;

// Clock position of ClientConfigSettings
public final class BackendResponse$Status$EnumUnboxingLocalUtility {

    /**
     * _valueOf("DISABLED") is 3; names must match exactly and in upper case.
     */
    public static int _valueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "TOP_BANNER": return 1;
            case "BANNER": return 2;
            case "DISABLED": return 3;
            default: throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.ClockPositionEnum."
                    .concat(name));
        }
    }

    /**
     * Any other code, 0 included, throws NullPointerException.
     */
    public static String getValue(int type) {
        switch (type) {
            case 1: return "top_banner";
            case 2: return "banner";
            case 3: return "disabled";
            default: throw new NullPointerException();
        }
    }
}
