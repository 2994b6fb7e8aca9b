/*
 * Click listener for the track button that picks its action according to the player the fragment
 * is using.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerTrackButtonClickListener implements View.OnClickListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerTrackButtonClickListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        final VideoFragment fragment = ((VideoFragment$7) handler.controllerListener).this$0;
        // With ExoPlayer the track selection is opened; with any other player the press is handled
        // as the subtitle key.
        if (fragment.usingExoPlayer) {
            fragment.onTrackButtonClicked();
        } else {
            fragment.keySubtitlePressed();
        }
    }
}
