/*
 * Converts the EpgSearchLayoutEnum names LIST and GRID to the codes 1 and 2, and converts those
 * codes to the lowercase strings of the setting.
 */
package com.bumptech.glide.load.engine;

// EPG search layout of ClientConfigSettings
public final class DecodeJob$Stage$EnumUnboxingLocalUtility {

    public static int _valueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "LIST": return 1;
            case "GRID": return 2;
            default: throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.EpgSearchLayoutEnum."
                    .concat(name));
        }
    }

    /**
     * Codes other than 1 and 2, 0 included, throw NullPointerException.
     */
    public static String getValue(int type) {
        switch (type) {
            case 1: return "list";
            case 2: return "grid";
            default: throw new NullPointerException();
        }
    }
}
