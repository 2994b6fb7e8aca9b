/*
 * _valueOf forwards to valueOf, which rejects null with NullPointerException and any name other
 * than the three exact, upper-case constants with IllegalArgumentException.
 */
package com.soldatec.android.streaming.settings;

/**
 * Class to convert StartingStreamProfileEnum name to id
 */
public final class StartingStreamProfileEnum$EnumUnboxingLocalUtility {

    public static int _valueOf(String str) {
        return valueOf(str);
    }

    public static int valueOf(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        // Example: "AUTO" gives 3, while "auto" throws.
        switch (str) {
            case "LOW": return 1;
            case "HIGH": return 2;
            case "AUTO": return 3;
            default: throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.StartingStreamProfileEnum."
                    .concat(str));
        }
    }
}
