/*
 * Focus listener that passes focus on: when the view it watches gains focus, focus moves to the
 * nearest view to the left of the handler's endButtonView.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda1 implements View.OnFocusChangeListener {
    public final /* synthetic */ ControllerViewHandler f$0;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda1(ControllerViewHandler controllerViewHandler) {
        this.f$0 = controllerViewHandler;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        ControllerViewHandler controllerViewHandler = this.f$0;
        if (z) {
            // Direction 17 is View.FOCUS_LEFT; a null result means no focusable view lies that
            // way, and focus stays where it is.
            View nextView = controllerViewHandler.endButtonView.focusSearch(17);
            if (nextView != null) {
                nextView.requestFocus();
                return;
            }
            return;
        }
        // Losing focus triggers no action; getClass here only throws NullPointerException if the
        // handler is null.
        controllerViewHandler.getClass();
    }
}
