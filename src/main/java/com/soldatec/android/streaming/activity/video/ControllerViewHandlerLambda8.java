/*
 * Focus listener that shows the handler's nextChannelHint while the watched view holds focus and
 * hides it once focus leaves.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerLambda8 implements View.OnFocusChangeListener {

    public final ControllerViewHandler handler;

    public ControllerViewHandlerLambda8(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFocusChange(View v, boolean scrollableViewFocused) {
        View nextChannelHint = handler.nextChannelHint;
        if (scrollableViewFocused) {
            nextChannelHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's layout space, so showing and hiding it
            // does not move the surrounding views.
            nextChannelHint.setVisibility(View.INVISIBLE);
        }
    }
}
