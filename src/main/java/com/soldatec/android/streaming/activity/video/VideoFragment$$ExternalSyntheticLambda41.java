/*
 * Forwards a function-key notification to a VideoFragment, or passes a series Video to a
 * SeriesInfoFullscreenFragment, depending on the constructor's integer. run casts target and arg
 * according to that integer, so the caller must pair them correctly or a ClassCastException
 * follows.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.activity.actions.vod.SeriesInfoFullscreenFragment;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.datatypes.FunctionKeyPressedData;

import java.util.Objects;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda41 implements Runnable {
    public final int classId;
    public final Object target;
    public final Object arg;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda41(Object target, int classId, Object arg) {
        this.classId = classId;
        this.target = target;
        this.arg = arg;
    }

    public final void run() {
        int i = this.classId;
        Object argument = this.arg;
        Object receiver = this.target;
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) receiver;
                FunctionKeyPressedData functionKeyPressedData = (FunctionKeyPressedData) argument;
                videoFragment.getClass();
                // The key data is only checked for null and is not forwarded. onKeyEvent receives
                // null as its event, with both flags true.
                Objects.requireNonNull(functionKeyPressedData);
                videoFragment.onKeyEvent(null, true, true);
                return;
            default:
                SeriesInfoFullscreenFragment seriesInfoFullscreenFragment = (SeriesInfoFullscreenFragment) receiver;
                // In this branch arg must be an array whose first element is a Video. Any further
                // elements are ignored.
                Object[] args = (Object[]) argument;
                seriesInfoFullscreenFragment.getClass();
                seriesInfoFullscreenFragment.setSerie((Video) args[0]);
                return;
        }
    }
}
