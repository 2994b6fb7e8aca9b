/*
 * Converts the eight ControllerAutoFocusButtonEnum constants between their upper-case names, the
 * int codes 1 to 8 in declaration order, and the lowercase strings of the setting.
 */
package com.bumptech.glide.load.engine;

import androidx.compose.runtime.InvalidationResult$EnumUnboxingSharedUtility;

// Controller button focused by default (ClientConfigSettings.controllerAutoFocusButton)
public final class DecodeJob$RunReason$EnumUnboxingLocalUtility {

    /**
     * Matching is exact and case-sensitive: "EPG" gives 3, while "epg" throws
     * IllegalArgumentException.
     */
    public static int _valueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        switch (name) {
            case "BACK": return 1;
            case "CHANNEL_LIST": return 2;
            case "EPG": return 3;
            case "INFO": return 4;
            case "AUDIO_SUBTITLE": return 5;
            case "FAVORITE": return 6;
            case "RECORD": return 7;
            case "PLAY_PAUSE": return 8;
            default: throw new IllegalArgumentException("No enum constant com.soldatec.android.streaming.settings.ClientConfigSettings.ControllerAutoFocusButtonEnum."
                    .concat(name));
        }
    }

    /**
     * Codes 1 to 8, the same numbers _valueOf returns, in the same order.
     */
    public static int[] _values() {
        return InvalidationResult$EnumUnboxingSharedUtility.values(8);
    }

    /**
     * Inverse of _valueOf apart from case: getValue(_valueOf("PLAY_PAUSE")) is "play_pause"; 0 or
     * any number outside 1 to 8 throws NullPointerException.
     */
    public static String getValue(int type) {
        switch (type) {
            case 1: return "back";
            case 2: return "channel_list";
            case 3: return "epg";
            case 4: return "info";
            case 5: return "audio_subtitle";
            case 6: return "favorite";
            case 7: return "record";
            case 8: return "play_pause";
            default: throw new NullPointerException();
        }
    }
}
