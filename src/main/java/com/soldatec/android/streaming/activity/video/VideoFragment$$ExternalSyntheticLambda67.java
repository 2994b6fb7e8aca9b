/*
 * Runnable that switches the fragment's two controllers to a new video and resets the player
 * before that video starts. It sets the video on controllerUM and controllerExo, shows the
 * controller unless the channel list dialog is up, and then either clears the video view when
 * ExoPlayer is not in use or empties the ExoPlayer's media items.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;

import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda67 implements Runnable {
    public final /* synthetic */ VideoFragment f$0;
    public final /* synthetic */ IVideo f$1;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda67(VideoFragment videoFragment, IVideo video) {
        this.f$0 = videoFragment;
        this.f$1 = video;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFragment videoFragment = this.f$0;
        videoFragment.controllerUM.setCurrentVideo(this.f$1, videoFragment.usingExoPlayer);
        videoFragment.controllerExo.setCurrentVideo(this.f$1, videoFragment.usingExoPlayer);
        // The controller stays hidden while the channel list dialog is shown; otherwise it is
        // shown for the configured controllerTimeoutMillisec.
        if (!videoFragment.isShowingChannelListDialog) {
            ClientConfigSettings clientConfigSettings = ClientConfigSettings.getInstance();
            videoFragment.showController(clientConfigSettings.controllerTimeoutMillisec);
        }
        if (!videoFragment.usingExoPlayer) {
            videoFragment.clearVideoView();
            return;
        }
        // A null exoPlayer is skipped, so nothing is reset on that path.
        if (videoFragment.exoPlayer != null) {
            // With decoderReuse set the player is not stopped; only its media items are cleared.
            if (!videoFragment.decoderReuse) {
                Log.d("VideoFragment", "calling exoPlayer.stop()");
                videoFragment.exoPlayer.stop();
            }
            videoFragment.exoPlayer.clearMediaItems();
        }
    }
}
