/*
 * Runnable that calls playVideo on the captured fragment with a captured video and string.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.data.IVideo;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda78 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ IVideo f$1;
    public final /* synthetic */ String f$2;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda78(VideoFragment videoFragment, IVideo iVideo, String str) {
        this.f$0 = videoFragment;
        this.f$1 = iVideo;
        this.f$2 = str;
    }

    @Override
    public final void run() {
        // The flag is computed when the task runs, not when it is built. A failRetryCounter of 0
        // passes false, and 2 passes true.
        this.f$0.playVideo(this.f$1, this.f$2, this.f$0.failRetryCounter > 0);
    }
}
