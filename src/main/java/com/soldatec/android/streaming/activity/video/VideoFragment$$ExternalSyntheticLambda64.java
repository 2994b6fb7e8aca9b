/*
 * Runnable that checks the video has a URL and, if so, hands the actual start of playback to the
 * UI thread through ThreadCenter. The fragment, video, URL and PlayVideoData go into a
 * VideoFragment$$ExternalSyntheticLambda72, which chooses between direct playback and PIN checks.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;

import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda64 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ IVideo f$1;
    public final /* synthetic */ PlayVideoData f$2;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda64(VideoFragment videoFragment, IVideo video, PlayVideoData playVideoData) {
        this.f$0 = videoFragment;
        this.f$1 = video;
        this.f$2 = playVideoData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayVideoData playVideoData = this.f$2;
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        IVideo video = this.f$1;
        String url = video.getUrl();
        // A null URL ends the request with only an error log; nothing is posted and the fragment
        // is left unchanged.
        if (url == null) {
            Log.e("VideoFragment", "url is null");
            return;
        }
        video.toString();
        // url is passed twice: once as the playback URL and once as the URL kept for PIN checks.
        ThreadCenter.runOnUiThread(new VideoFragment$$ExternalSyntheticLambda72(videoFragment, video, url, playVideoData, url), "Play video");
    }
}
