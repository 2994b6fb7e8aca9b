package com.soldatec.android.streaming.activity;

import android.util.Log;

import com.soldatec.android.streaming.activity.video.VideoFragment;

/**
 * The playback was stopped for inactivity (ExoPlayer): clear the player and offer to continue; the
 * VideoView counterpart is VideoFragment$$ExternalSyntheticLambda59.
 */
public final class MainFragmentExternalSyntheticLambda25 implements Runnable {
    public final Object target;
    public final int classId;

    public MainFragmentExternalSyntheticLambda25(final Object target, final int classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    public void run() {
        final VideoFragment fragment = (VideoFragment) target;
        Log.i("VideoFragment", "stop");
        // Without an ExoPlayer only the view is cleared before the offer to continue.
        if (fragment.exoPlayer != null) {
            fragment.exoPlayer.stop();
        }
        fragment.clearVideoView();
        fragment.isPaused = false;
        fragment.showContinuePlaybackAfterInactivity();
    }
}
