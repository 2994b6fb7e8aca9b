/*
 * Resumes the fragment's ExoPlayer when the class id is 0. It restores playWhenReady, prepares and
 * plays, then re-enables the player view.
 */
package com.soldatec.android.streaming.activity.video;


public final class VideoFragment$$ExternalSyntheticLambda50 implements Runnable {
    public final int $r8$classId;
    public final Object f$0;

    public VideoFragment$$ExternalSyntheticLambda50(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any other id does nothing.
        switch (this.$r8$classId) {
            case 0:
                VideoFragment fragment = (VideoFragment) this.f$0;
                fragment.exoPlayer.setPlayWhenReady(fragment.playWhenReady);
                fragment.exoPlayer.prepare();
                fragment.exoPlayer.play();
                fragment.exoPlayerView.setEnabled(true);
                break;
        }
    }
}
