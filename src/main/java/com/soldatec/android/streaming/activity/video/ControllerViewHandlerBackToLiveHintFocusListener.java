/*
 * Focus listener that shows the handler's back-to-live bottom hint while the watched view is
 * focused and hides it otherwise.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerBackToLiveHintFocusListener implements View.OnFocusChangeListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerBackToLiveHintFocusListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final View backToLiveBottomHint = handler.backToLiveBottomHint;
        if (hasFocus) {
            backToLiveBottomHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's slot in the layout, so nothing around it
            // moves when focus leaves.
            backToLiveBottomHint.setVisibility(View.INVISIBLE);
        }
    }
}
