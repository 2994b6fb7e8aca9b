/*
 * Seeks the fragment's videoView to a captured position when run; the view is not null-checked.
 */
package com.soldatec.android.streaming.activity.video;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda75 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ long f$1;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda75(VideoFragment videoFragment, long j) {
        this.f$0 = videoFragment;
        this.f$1 = j;
    }

    @Override
    public final void run() {
        // VideoView.seekTo takes int milliseconds, so the long is narrowed, and positions past
        // Integer.MAX_VALUE (about 24.8 days) would overflow.
        this.f$0.videoView.seekTo((int) this.f$1);
    }
}
