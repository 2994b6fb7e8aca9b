/*
 * Click listener that reads the handler's controller listener when clicked and passes the press on
 * to that listener's fragment as an EPG key press.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerEpgClickListener implements View.OnClickListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerEpgClickListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        ((VideoFragment$7) handler.controllerListener).this$0.keyEpgPressed();
    }
}
