/*
 * Tears down a VideoFragment's playback. It clears the video view, drops the current video, makes
 * the no-video label visible and hides the loading indicator, then minimizes the fragment.
 */
package com.soldatec.android.streaming.activity.video;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda44 implements Runnable {
    public final /* synthetic */ VideoFragment fragment;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda44(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFragment videoFragment = this.fragment;
        videoFragment.clearVideoView();
        videoFragment.currentVideo = null;
        videoFragment.tvNoVideo.setVisibility(0);
        videoFragment.showLoading(false);
        videoFragment.minimize();
    }
}
