/*
 * Runnable that calls showLoading(false) on the captured fragment, so the call can be posted and
 * run later.
 */
package com.soldatec.android.streaming.activity.video;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda77 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda77(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override
    public final void run() {
        this.f$0.showLoading(false);
    }
}
