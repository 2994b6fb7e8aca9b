/*
 * Focus listener that shows the handler's previous-channel hint while the watched view has focus
 * and hides it when focus is lost.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerPrevChannelHintFocusListener implements View.OnFocusChangeListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerPrevChannelHintFocusListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final View prevChannelHint = handler.prevChannelHint;
        if (hasFocus) {
            prevChannelHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the hint's space in the layout, so the controls do not jump as focus
            // moves.
            prevChannelHint.setVisibility(View.INVISIBLE);
        }
    }
}
