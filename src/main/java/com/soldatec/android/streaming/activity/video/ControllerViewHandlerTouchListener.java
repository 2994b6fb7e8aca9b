/*
 * Touch listener that reshows the fragment's controller on any touch, for the timeout set in the
 * client configuration.
 */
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
        final VideoFragment fragment = ((VideoFragment$7) handler.controllerListener).this$0;
        fragment.showController(
                ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        // Returning false leaves the event unconsumed, so the touched view and its parents still
        // handle it as usual; each touch also restarts the controller timeout.
        return false;
    }
}
