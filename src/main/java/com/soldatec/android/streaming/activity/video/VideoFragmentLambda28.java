/*
 * Runnable for entering picture-in-picture: it hides the player controller if it is fully shown,
 * makes the four gesture-blocking views visible, then fires VideoEnteredPIPMode with the fragment
 * as sender so listeners learn of the mode change.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public final class VideoFragmentLambda28 implements Runnable {
    public final VideoFragment fragment;

    public VideoFragmentLambda28(final VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        //Hide the controls
        if (this.fragment.exoPlayerView != null && this.fragment.exoPlayerView.isControllerFullyVisible()) {
            this.fragment.exoPlayerView.hideController();
        }

        //And show the ignoreGestureView
        if (this.fragment.ignoreGestureViewTop != null) {
            // Only the top view is null-checked; the other three are taken to exist whenever it
            // does.
            this.fragment.ignoreGestureViewTop.setVisibility(View.VISIBLE);
            this.fragment.ignoreGestureViewBottom.setVisibility(View.VISIBLE);
            this.fragment.ignoreGestureViewStart.setVisibility(View.VISIBLE);
            this.fragment.ignoreGestureViewEnd.setVisibility(View.VISIBLE);
        }

        NotificationCenter.fire(NotificationType.VideoEnteredPIPMode, this.fragment, null);
    }
}
