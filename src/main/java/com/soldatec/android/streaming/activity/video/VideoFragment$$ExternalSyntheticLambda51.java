/*
 * Restarts the fragment's built-in media player, then re-enables its VideoView, the non-ExoPlayer
 * counterpart of the resume step.
 */
package com.soldatec.android.streaming.activity.video;

public final class VideoFragment$$ExternalSyntheticLambda51 implements Runnable {
    public final VideoFragment f$0;

    public VideoFragment$$ExternalSyntheticLambda51(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFragment fragment = this.f$0;
        fragment.playMediaPlayer();
        fragment.videoView.setEnabled(true);
    }
}
