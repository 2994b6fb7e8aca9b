/*
 * Depending on the constructor's integer, either restarts a VideoFragment's VideoView on the path
 * given as text or writes text into an EventInfoFragment's extended description.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;

import androidx.fragment.app.Fragment;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda43 implements Runnable {
    public final int classId;
    public final Fragment target;
    public final String text;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda43(int classId, Fragment fragment, String text) {
        this.classId = classId;
        this.target = fragment;
        this.text = text;
    }

    public final void run() {
        int i = this.classId;
        String text = this.text;
        Fragment fragment = this.target;
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) fragment;
                // This branch does nothing when the fragment plays through ExoPlayer. The restart
                // covers only the VideoView path.
                if (!videoFragment.usingExoPlayer) {
                    videoFragment.videoView.stopPlayback();
                    try {
                        videoFragment.videoView.setVideoPath(text);
                        videoFragment.videoView.start();
                    } catch (IllegalStateException e) {
                        Log.i("VideoFragment", "catch IllegalStateException while restarting video: ", e);
                    }
                    // The switch time is recorded even when the restart failed.
                    videoFragment.lastSwitchTimestamp = System.currentTimeMillis();
                    return;
                }
                return;
            default:
                ((EventInfoFragment) fragment).tvExtendedDescription.setText(text);
                return;
        }
    }
}
