/*
 * Focus listener that shows the handler's rewind bottom hint while the watched view has focus and
 * hides it once focus leaves.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerRewindHintFocusListener implements View.OnFocusChangeListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerRewindHintFocusListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final View rewindBottomHint = handler.rewindBottomHint;
        if (hasFocus) {
            rewindBottomHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's slot, so the surrounding layout stays
            // stable.
            rewindBottomHint.setVisibility(View.INVISIBLE);
        }
    }
}
