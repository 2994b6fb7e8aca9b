/*
 * Dismiss listener for the channel list dialog. It clears the typed channel text and the showing
 * flag, hides the system UI again, and restores the player controls.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class VideoFragment$$ExternalSyntheticLambda58 implements DialogInterface.OnDismissListener {
    public final VideoFragment f$0;

    public VideoFragment$$ExternalSyntheticLambda58(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        VideoFragment fragment = this.f$0;
        fragment.tvChangeChannel.setText("");
        fragment.isShowingChannelListDialog = false;
        fragment.hideSystemUI();
        // In ExoPlayer mode the view again shows its controller automatically. Otherwise the
        // fragment's own controller is shown for the configured timeout in milliseconds.
        if (fragment.usingExoPlayer) {
            StyledPlayerView exoPlayerView = fragment.exoPlayerView;
            if (exoPlayerView != null) {
                exoPlayerView.setControllerAutoShow(true);
            }
        } else {
            fragment.showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        }
    }
}
