package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerTrackButtonClickListener implements View.OnClickListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerTrackButtonClickListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        final VideoFragment fragment = ((VideoFragment.ControllerListener) handler.controllerListener).fragment;
        if (fragment.usingExoPlayer) {
            fragment.onTrackButtonClicked();
        } else {
            fragment.keySubtitlePressed();
        }
    }
}
