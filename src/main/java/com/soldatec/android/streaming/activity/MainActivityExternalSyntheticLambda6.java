package com.soldatec.android.streaming.activity;

import com.soldatec.android.streaming.activity.video.VideoFragment;

/**
 * The ExoPlayer counterpart of {@link MainActivityRunnable7}'s player branch: pauses the playback and
 * disables the player view.
 */
public final class MainActivityExternalSyntheticLambda6 implements Runnable {
    public final Object receiver;
    public final int classId;

    public MainActivityExternalSyntheticLambda6(final Object receiver, final int classId) {
        this.receiver = receiver;
        this.classId = classId;
    }

    @Override
    public void run() {
        // classId is never read, so the receiver must always be a VideoFragment or this cast
        // throws.
        final VideoFragment fragment = (VideoFragment) receiver;
        fragment.pausePlayback();
        // The view may be null. The pause still happens and only the disabling is skipped.
        if (fragment.exoPlayerView != null) {
            fragment.exoPlayerView.setEnabled(false);
        }
    }
}
