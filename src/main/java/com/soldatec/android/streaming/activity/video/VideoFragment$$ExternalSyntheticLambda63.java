/*
 * Runnable that calls maximize(false) on the held VideoFragment, so whichever thread runs it
 * performs the maximize at that point.
 */
package com.soldatec.android.streaming.activity.video;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda63 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda63(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.f$0.maximize(false);
    }
}
