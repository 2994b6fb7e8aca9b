/*
 * ArrayList of Integer whose constructor adds a single element, 8.
 */
package com.soldatec.android.streaming.activity.video;

import java.util.ArrayList;

public final class VideoFragment$10 extends ArrayList<Integer> {
    public VideoFragment$10() {
        add(Integer.valueOf(8));
    }
}
