/*
 * Stops ExoPlayer playback when the class id is 0. It ends a connected cast session, clears the
 * player's media items and runs the fragment's stop handling. It then covers the screen with the
 * black window and hides the messages and the no-video label. Finally it drops the current item
 * and tells both controllers there is none, passing the current player mode.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.cast.framework.Session;


public final class VideoFragment$$ExternalSyntheticLambda56 implements Runnable {
    public final int $r8$classId;
    public final Object f$0;

    public VideoFragment$$ExternalSyntheticLambda56(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                VideoFragment fragment = (VideoFragment) this.f$0;
                Log.i("VideoFragment", "ExoPlayer TEST: called onStopPlayback");
                // Needs both a cast context and a connected session. endCurrentSession(true) also
                // stops casting on the receiver.
                if (fragment.mCastContext != null) {
                    Session castSession = fragment.mCastSession;
                    if (castSession != null && castSession.isConnected()) {
                        fragment.mCastContext.getSessionManager().endCurrentSession(true);
                    }
                }
                ExoPlayer exoPlayer = fragment.exoPlayer;
                if (exoPlayer != null) {
                    exoPlayer.clearMediaItems();
                }
                fragment.onPlayerStop();
                fragment.blackWindow.setVisibility(0);
                fragment.hidePlayerMessages();
                // 4 is View.INVISIBLE, so the label keeps its layout space.
                fragment.tvNoVideo.setVisibility(4);
                fragment.currentVideo = null;
                fragment.controllerUM.setCurrentVideo(null, fragment.usingExoPlayer);
                fragment.controllerExo.setCurrentVideo(null, fragment.usingExoPlayer);
                break;
        }
    }
}
