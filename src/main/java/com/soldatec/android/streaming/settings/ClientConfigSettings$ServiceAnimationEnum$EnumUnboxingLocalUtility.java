/*
 * Maps animation names and setting strings to codes 1 to 4 in both directions. valueOf takes exact
 * constant names, getValue turns a code into its setting string, and _getValueByKey reverses
 * getValue by trying each code from the shared values helper in turn.
 */
package com.soldatec.android.streaming.settings;

import androidx.compose.runtime.InvalidationResult$EnumUnboxingSharedUtility;

public final class ClientConfigSettings$ServiceAnimationEnum$EnumUnboxingLocalUtility {

    // Looks up the animation by its setting value; falls back to scale up
    public static int _getValueByKey(String value) {
        int[] ids = InvalidationResult$EnumUnboxingSharedUtility.values(4);
        for (int id : ids) {
            // The setting string is the receiver, so a null value matches nothing and yields 1;
            // for example, "border_line" returns 3 once code 3 is tried.
            if (getValue(id).equals(value)) {
                return id;
            }
        }
        return 1;
    }

    public static int _valueOf(String str) {
        return valueOf(str);
    }

    public static String getValue(int type) {
        switch (type) {
            case 1: return "scale_up";
            case 2: return "border_colored";
            case 3: return "border_line";
            case 4: return "scale_up_border_line";
            default: throw new NullPointerException();
        }
    }

    public static int valueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        switch (str) {
            case "SCALE_UP": return 1;
            case "BORDER_COLORED": return 2;
            case "BORDER_LINE": return 3;
            case "SCALE_UP_BORDER_LINE": return 4;
            default: throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.ServiceAnimationEnum."
                    .concat(str));
        }
    }
}
