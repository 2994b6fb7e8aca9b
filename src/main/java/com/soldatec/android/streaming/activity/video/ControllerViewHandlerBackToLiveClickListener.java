package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerBackToLiveClickListener implements View.OnClickListener {
    private final ControllerViewHandler.IControllerListener controllerListener;

    public ControllerViewHandlerBackToLiveClickListener(VideoFragment.ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    @Override
    public final void onClick(View v) {
        ((VideoFragment.ControllerListener) controllerListener).onBackToLivePressed();
    }
}
