/*
 * Waits 200 ms on whatever thread runs it, then posts a Lambda80 through ThreadCenter so that
 * playVideo runs on the UI thread with the captured video, string and flag. Running this task on
 * the UI thread itself would block that thread for the delay.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.jobs.ThreadCenter;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda79 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ IVideo f$1;
    public final /* synthetic */ String f$2;
    public final /* synthetic */ boolean f$3;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda79(VideoFragment videoFragment, IVideo iVideo, String str, boolean z) {
        this.f$0 = videoFragment;
        this.f$1 = iVideo;
        this.f$2 = str;
        this.f$3 = z;
    }

    @Override
    public final void run() {
        VideoFragment videoFragment = this.f$0;
        try {
            Thread.sleep(200);
            // The flag is passed through unchanged, so it is fixed when the task is built.
            // Lambda78 differs: it reads failRetryCounter at run time.
            ThreadCenter.runOnUiThread(new VideoFragment$$ExternalSyntheticLambda80(videoFragment, this.f$1, this.f$2, this.f$3), "Show inactivity dialog");
        } catch (InterruptedException e) {
            // Interrupted while waiting: playback is not started
        }
    }
}
