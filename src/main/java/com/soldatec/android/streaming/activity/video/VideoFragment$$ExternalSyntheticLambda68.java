/*
 * Runnable that waits delayMillis and then asks the fragment to fetch the key for the video and
 * play it as an encrypted service. Thread.sleep blocks its thread for the whole delay, so it has
 * to run off the UI thread.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.data.IVideo;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda68 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ IVideo f$2;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda68(VideoFragment videoFragment, int delayMillis, IVideo video) {
        this.f$0 = videoFragment;
        this.f$1 = delayMillis;
        this.f$2 = video;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        try {
            Thread.sleep(this.f$1);
        } catch (InterruptedException e) {
            // An interrupt during the wait cancels the request: the key is never fetched.
            return;
        }
        videoFragment.getKeyAndPlayEncryptedService(this.f$2);
    }
}
