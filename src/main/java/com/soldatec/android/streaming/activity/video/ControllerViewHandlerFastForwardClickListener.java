/*
 * Click listener that turns a fast-forward button press into a fast-forward on the fragment behind
 * the controller listener.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.KeyEvent;
import android.view.View;

public final class ControllerViewHandlerFastForwardClickListener implements View.OnClickListener {
    private final ControllerViewHandler.IControllerListener controllerListener;

    public ControllerViewHandlerFastForwardClickListener(VideoFragment$7 controllerListener) {
        this.controllerListener = controllerListener;
    }

    @Override
    public final void onClick(View v) {
        // The button behaves like a single fast-forward key press
        final KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        final VideoFragment fragment = ((VideoFragment$7) controllerListener).this$0;
        // While a VOD ad is playing the press is ignored. A newly built event has a repeat count
        // of 0, so fastForward is called as for a first, unrepeated press.
        if (!fragment.thereIsVodAd) {
            fragment.fastForward(event.getRepeatCount());
        }
    }
}
