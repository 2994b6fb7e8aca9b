/*
 * Click listener that asks the VideoFragment behind the handler's controllerListener to maximize,
 * passing false.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda21 implements View.OnClickListener {
    public final /* synthetic */ ControllerViewHandler f$0;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda21(ControllerViewHandler controllerViewHandler) {
        this.f$0 = controllerViewHandler;
    }

    @Override
    public final void onClick(View view) {
        ControllerViewHandler controllerViewHandler = this.f$0;
        // The listener is read from the handler at click time rather than captured, so it follows
        // later changes; it must be a VideoFragment$7 or the cast throws ClassCastException.
        VideoFragment$7 listener = (VideoFragment$7) controllerViewHandler.controllerListener;
        listener.getClass();
        listener.this$0.maximize(false);
    }
}
