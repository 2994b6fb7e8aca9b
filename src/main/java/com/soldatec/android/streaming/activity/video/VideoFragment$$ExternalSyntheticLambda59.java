/*
 * Stops playback by clearing the video view, marks the fragment as not paused, and then offers to
 * continue playback after inactivity.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;

public final class VideoFragment$$ExternalSyntheticLambda59 implements Runnable {
    public final VideoFragment f$0;

    public VideoFragment$$ExternalSyntheticLambda59(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFragment fragment = this.f$0;
        Log.i("VideoFragment", "stop");
        fragment.clearVideoView();
        fragment.isPaused = false;
        fragment.showContinuePlaybackAfterInactivity();
    }
}
