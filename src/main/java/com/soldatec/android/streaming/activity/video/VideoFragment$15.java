/*
 * Reacts to screen power broadcasts for one VideoFragment, reading that fragment's isPaused,
 * usingExoPlayer and videoView state to decide what to do.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/* Resumes playback when the screen turns on and pauses the video view when it turns off. */
public final class VideoFragment$15 extends BroadcastReceiver {
    public final VideoFragment this$0;

    public VideoFragment$15(final VideoFragment videoFragment) {
        super();
        this.this$0 = videoFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("VideoFragment", "called onReceive()");
        String action = intent.getAction();
        // An intent without an action is ignored before any comparison, so equals is never called
        // on null.
        if (action == null) {
            return;
        }
        boolean screenOn = action.equals("android.intent.action.SCREEN_ON");
        VideoFragment videoFragment = this.this$0;
        if (screenOn) {
            // On screen-on, playback restarts only when the fragment is flagged as paused;
            // otherwise nothing happens.
            if (videoFragment.isPaused) {
                videoFragment.playMediaPlayer();
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF") && !videoFragment.usingExoPlayer
                && videoFragment.videoView.isPlaying()) {
            // Pausing on screen-off applies only to the VideoView path. When usingExoPlayer is
            // true, or the view is not playing, nothing is paused.
            videoFragment.pausePlayback();
        }
    }
}
