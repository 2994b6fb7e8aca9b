package com.soldatec.android.streaming.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayHelper {

    private DisplayHelper() {
    }

    /** The given percentage of the screen width, in pixels. */
    public static int getScreenWidthPercentage(Context context, int percentage) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Divides as float and then rounds, for example 1080 px at 33 % gives 356.4, which becomes
        // 356.
        return Math.round(metrics.widthPixels * percentage / 100f);
    }

    /** The given percentage of the screen height, in pixels. */
    public static int getScreenHeightPercentage(Context context, int percentage) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.heightPixels * percentage / 100f);
    }
}
