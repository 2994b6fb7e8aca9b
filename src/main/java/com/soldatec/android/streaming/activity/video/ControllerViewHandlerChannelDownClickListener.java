/*
 * Click listener that asks the fragment behind the controller listener to switch one channel down.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerChannelDownClickListener implements View.OnClickListener {
    private final ControllerViewHandler.IControllerListener controllerListener;

    /**
     * Only a VideoFragment$7 is accepted, so the cast in onClick that reaches its this$0 fragment
     * always holds.
     */
    public ControllerViewHandlerChannelDownClickListener(VideoFragment$7 controllerListener) {
        this.controllerListener = controllerListener;
    }

    @Override
    public final void onClick(View v) {
        ((VideoFragment$7) controllerListener).this$0.channelDown();
    }
}
