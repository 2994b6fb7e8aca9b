/*
 * Tears down VideoView playback on logout. It ends a connected cast session, stops or suspends the
 * view, clears its URI and shows the radio background. It then hides the messages and resets the
 * current item on both controllers.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.google.android.gms.cast.framework.Session;

public final class VideoFragment$$ExternalSyntheticLambda57 implements Runnable {
    public final VideoFragment f$0;

    public VideoFragment$$ExternalSyntheticLambda57(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFragment fragment = this.f$0;
        Log.i("VideoFragment", "called onLoggedOut 2");
        if (fragment.mCastContext != null) {
            Session castSession = fragment.mCastSession;
            if (castSession != null && castSession.isConnected()) {
                fragment.mCastContext.getSessionManager().endCurrentSession(true);
            }
        }
        // A DVB-C service is fully stopped; any other item, or none, is only suspended.
        if (fragment.currentVideo != null && fragment.currentVideo.isDvbcService()) {
            fragment.videoView.stopPlayback();
        } else {
            fragment.videoView.suspend();
        }
        fragment.videoView.setVideoURI(null);
        fragment.videoView.setBackgroundResource(R.drawable.radio_background);
        fragment.hidePlayerMessages();
        // 4 is View.INVISIBLE.
        fragment.tvNoVideo.setVisibility(4);
        fragment.currentVideo = null;
        fragment.controllerUM.setCurrentVideo(null, fragment.usingExoPlayer);
        fragment.controllerExo.setCurrentVideo(null, fragment.usingExoPlayer);
    }
}
