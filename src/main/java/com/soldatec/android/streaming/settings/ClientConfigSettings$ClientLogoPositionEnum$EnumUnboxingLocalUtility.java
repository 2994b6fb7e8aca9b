/*
 * Translates logo position names to codes 1 to 5 with valueOf, and codes back to setting strings
 * with getValue; _valueOf only forwards to valueOf, so both accept and reject the same names.
 */
package com.soldatec.android.streaming.settings;

public final class ClientConfigSettings$ClientLogoPositionEnum$EnumUnboxingLocalUtility {

    public static int _valueOf(String str) {
        return valueOf(str);
    }

    public static String getValue(int type) {
        switch (type) {
            case 1: return "disabled";
            case 2: return "top_banner";
            case 3: return "top_banner_centered";
            case 4: return "banner_watermark";
            case 5: return "banner";
            default: throw new NullPointerException();
        }
    }

    /**
     * Names must match exactly, case included: "banner" throws IllegalArgumentException, while
     * "BANNER" gives 5, which getValue turns into "banner".
     */
    public static int valueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        switch (str) {
            case "DISABLED": return 1;
            case "TOP_BANNER": return 2;
            case "TOP_BANNER_CENTERED": return 3;
            case "BANNER_WATERMARK": return 4;
            case "BANNER": return 5;
            default: throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.ClientLogoPositionEnum."
                    .concat(str));
        }
    }
}
