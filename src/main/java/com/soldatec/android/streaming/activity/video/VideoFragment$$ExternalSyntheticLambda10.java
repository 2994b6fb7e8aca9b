/*
 * Pause-button click. It pauses playback and shows the controller with Integer.MAX_VALUE instead
 * of the configured timeout. It hides the pause button and its label (8 is View.GONE) and, on
 * mobile only, shows the play button (0 is View.VISIBLE).
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda10 implements View.OnClickListener {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda10(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final void onClick(View view) {
        VideoFragment videoFragment = this.f$0;
        videoFragment.pausePlayback();
        videoFragment.showController(Integer.MAX_VALUE);
        videoFragment.vodPauseButton.setVisibility(8);
        videoFragment.tvVodPause.setVisibility(8);
        if (videoFragment.isMobile) {
            videoFragment.vodPlayButton.setVisibility(0);
        }
    }
}
