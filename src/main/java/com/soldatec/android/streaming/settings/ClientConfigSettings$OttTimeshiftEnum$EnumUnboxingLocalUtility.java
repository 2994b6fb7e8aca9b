/*
 * Maps timeshift mode names to codes 1 to 3 and codes to setting strings; the two switches must
 * keep the same numbering, since a code from valueOf is read back by getValue.
 */
package com.soldatec.android.streaming.settings;

public final class ClientConfigSettings$OttTimeshiftEnum$EnumUnboxingLocalUtility {

    public static int _valueOf(String str) {
        return valueOf(str);
    }

    /**
     * Code 2 yields "event_controled"; codes outside 1 to 3 throw NullPointerException rather than
     * returning null.
     */
    public static String getValue(int type) {
        switch (type) {
            case 1: return "disabled";
            case 2: return "event_controled";
            case 3: return "controled_by_service";
            default: throw new NullPointerException();
        }
    }

    public static int valueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        switch (str) {
            case "DISABLED": return 1;
            case "EVENT_CONTROLED": return 2;
            case "CONTROLED_BY_SERVICE": return 3;
            default: throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.OttTimeshiftEnum."
                    .concat(str));
        }
    }
}
