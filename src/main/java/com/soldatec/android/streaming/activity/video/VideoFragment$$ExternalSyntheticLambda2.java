/*
 * MediaPlayer completion listener that forwards the end of playback straight to the fragment's
 * onVideoCompletion, whichever MediaPlayer finished.
 */
package com.soldatec.android.streaming.activity.video;

import android.media.MediaPlayer;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda2 implements MediaPlayer.OnCompletionListener {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda2(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.f$0.onVideoCompletion();
    }
}
