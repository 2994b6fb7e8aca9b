/*
 * Click listener that looks up the handler's controller listener on each click and asks that
 * listener's fragment to minimize.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerMinimizeClickListener implements View.OnClickListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerMinimizeClickListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        ((VideoFragment$7) handler.controllerListener).this$0.minimize();
    }
}
