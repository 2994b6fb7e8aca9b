/*
 * Focus listener that shows the handler's fast-forward bottom hint while the watched view is
 * focused and hides it otherwise.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerFastForwardHintFocusListener implements View.OnFocusChangeListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerFastForwardHintFocusListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final View fastForwardBottomHint = handler.fastForwardBottomHint;
        if (hasFocus) {
            fastForwardBottomHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the hint's reserved space, so the surrounding controls stay in place
            // when focus moves on.
            fastForwardBottomHint.setVisibility(View.INVISIBLE);
        }
    }
}
