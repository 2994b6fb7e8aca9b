/*
 * Focus listener that shows the handler's record hint text while the watched view is focused and
 * hides it otherwise.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;
import android.widget.TextView;

public final class ControllerViewHandlerRecordHintFocusListener implements View.OnFocusChangeListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerRecordHintFocusListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The hint is read from the handler on each focus change, so it tracks whichever record
        // hint view the handler holds at that moment.
        final TextView recordHint = handler.recordHint;
        if (hasFocus) {
            recordHint.setVisibility(View.VISIBLE);
        } else {
            recordHint.setVisibility(View.INVISIBLE);
        }
    }
}
