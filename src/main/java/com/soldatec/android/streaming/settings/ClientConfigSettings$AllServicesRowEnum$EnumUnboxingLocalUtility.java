/*
 * Converts between constant names, int codes 1 to 3 and setting strings: valueOf turns a name into
 * its code and getValue turns that code into the stored string, so chaining the two takes a name
 * to its string.
 */
package com.soldatec.android.streaming.settings;

/**
 * Maps the "all services" row positions to their names and setting values.
 */
public final class ClientConfigSettings$AllServicesRowEnum$EnumUnboxingLocalUtility {

    public static int _valueOf(String str) {
        return valueOf(str);
    }

    /**
     * Example: valueOf("HIDDEN") gives 3, and getValue(3) gives "all_services_row_hidden"; zero or
     * any code above 3 throws NullPointerException.
     */
    public static String getValue(int type) {
        switch (type) {
            case 1: return "all_services_row_show_at_top";
            case 2: return "all_services_row_show_at_bottom";
            case 3: return "all_services_row_hidden";
            default: throw new NullPointerException();
        }
    }

    public static int valueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        switch (str) {
            case "SHOW_AT_TOP": return 1;
            case "SHOW_AT_BOTTOM": return 2;
            case "HIDDEN": return 3;
            default: throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.AllServicesRowEnum."
                    .concat(str));
        }
    }
}
