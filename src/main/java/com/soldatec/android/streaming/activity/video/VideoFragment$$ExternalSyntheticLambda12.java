/*
 * Play-button click, the counterpart of the pause handler. It resumes the media player and shows
 * the controller for the configured controllerTimeoutMillisec. It restores the pause button only
 * on mobile and hides the play button and its label on every device.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda12 implements View.OnClickListener {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda12(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final void onClick(View view) {
        VideoFragment videoFragment = this.f$0;
        videoFragment.playMediaPlayer();
        videoFragment.showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        if (videoFragment.isMobile) {
            videoFragment.vodPauseButton.setVisibility(0);
        }
        videoFragment.vodPlayButton.setVisibility(8);
        videoFragment.tvVodPlay.setVisibility(8);
    }
}
