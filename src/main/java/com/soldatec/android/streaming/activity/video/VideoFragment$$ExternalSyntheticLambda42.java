/*
 * Relays a media-key notification to a VideoFragment, or hands a Video to a
 * SeriesInfoFullscreenFragment, depending on the constructor's integer. run casts target and arg
 * according to that integer.
 */
package com.soldatec.android.streaming.activity.video;

import androidx.fragment.app.Fragment;

import com.soldatec.android.streaming.activity.actions.vod.SeriesInfoFullscreenFragment;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.datatypes.MediaKeyPressedData;

import java.util.Objects;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda42 implements Runnable {
    public final int classId;
    public final Fragment target;
    public final Object arg;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda42(Fragment fragment, Object arg, int classId) {
        this.classId = classId;
        this.target = fragment;
        this.arg = arg;
    }

    public final void run() {
        int i = this.classId;
        Object argument = this.arg;
        Fragment fragment = this.target;
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) fragment;
                MediaKeyPressedData mediaKeyPressedData = (MediaKeyPressedData) argument;
                videoFragment.getClass();
                Objects.requireNonNull(mediaKeyPressedData);
                // The key data is checked for null but not passed on. This call differs from the
                // function-key relay only in its second flag, which is false here.
                videoFragment.onKeyEvent(null, false, true);
                return;
            default:
                SeriesInfoFullscreenFragment seriesInfoFullscreenFragment = (SeriesInfoFullscreenFragment) fragment;
                // Unlike the array form taken by the function-key runnable, arg here is the Video
                // itself.
                Video video = (Video) argument;
                seriesInfoFullscreenFragment.setSerie(video);
                return;
        }
    }
}
