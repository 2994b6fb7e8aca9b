/*
 * Video size listener for a MediaPlayer that resizes the surface buffer of the fragment's video
 * view and asks for a new layout.
 */
package com.soldatec.android.streaming.activity.video;

import android.media.MediaPlayer;

public final class VideoFragmentLambda32 implements MediaPlayer.OnVideoSizeChangedListener {
    public final VideoFragment fragment;
    public final MediaPlayer mediaPlayer;

    public VideoFragmentLambda32(VideoFragment fragment, MediaPlayer player) {
        this.fragment = fragment;
        this.mediaPlayer = player;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        int viewWidth;
        int viewHeight;
        // In the foreground the buffer matches the container's current size; otherwise it matches
        // the video size read from the player given at construction, and the callback's width and
        // height are not used.
        if (this.fragment.isInForeground) {
            viewWidth = this.fragment.videoViewContainer.getWidth();
            viewHeight = this.fragment.videoViewContainer.getHeight();
            this.fragment.videoView.getHolder().setFixedSize(viewWidth, viewHeight);
            this.fragment.videoView.requestLayout();
        } else {
            viewWidth = this.mediaPlayer.getVideoWidth();
            viewHeight = this.mediaPlayer.getVideoHeight();
            // A width or height of 0 means the size is not known yet, so the surface is left as it
            // is.
            if (viewWidth != 0 && viewHeight != 0) {
                this.fragment.videoView.getHolder().setFixedSize(viewWidth, viewHeight);
                this.fragment.videoView.requestLayout();
            }
        }

    }
}
