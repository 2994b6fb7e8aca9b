package com.soldatec.android.streaming.activity.video;

import android.view.MotionEvent;
import android.view.View;

import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class ControllerViewHandlerTouchListener implements View.OnTouchListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerTouchListener(final ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final VideoFragment fragment = ((VideoFragment.ControllerListener) handler.controllerListener).fragment;
        fragment.showController(
                ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        return false;
    }
}
