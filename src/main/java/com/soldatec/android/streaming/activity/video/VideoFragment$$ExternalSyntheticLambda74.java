/*
 * Seeks the fragment's ExoPlayer to a captured position in milliseconds when run, and skips the
 * seek if no player is set at that moment.
 */
package com.soldatec.android.streaming.activity.video;

import com.google.android.exoplayer2.ExoPlayer;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda74 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ long f$1;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda74(VideoFragment videoFragment, long j) {
        this.f$0 = videoFragment;
        this.f$1 = j;
    }

    @Override
    public final void run() {
        // The field is read once into a local, so the null check and the seek use the same player
        // instance.
        ExoPlayer exoPlayer = this.f$0.exoPlayer;
        if (exoPlayer != null) {
            exoPlayer.seekTo(this.f$1);
        }
    }
}
