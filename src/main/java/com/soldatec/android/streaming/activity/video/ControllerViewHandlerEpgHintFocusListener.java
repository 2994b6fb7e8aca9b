/*
 * Focus listener that toggles the handler's EPG hint, visible while the watched view has focus and
 * invisible after it loses focus.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerEpgHintFocusListener implements View.OnFocusChangeListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerEpgHintFocusListener(final ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final View epgHint = handler.epgHint;
        if (hasFocus) {
            epgHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the hint's space, so the layout does not reflow on each focus
            // change.
            epgHint.setVisibility(View.INVISIBLE);
        }
    }
}
