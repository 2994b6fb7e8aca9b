/*
 * Click listener that calls minimize on the VideoFragment behind the handler's controllerListener.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda32 implements View.OnClickListener {
    public final /* synthetic */ ControllerViewHandler f$0;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda32(ControllerViewHandler controllerViewHandler) {
        this.f$0 = controllerViewHandler;
    }

    @Override
    public final void onClick(View view) {
        // The listener is fetched from the handler on each click; anything other than a
        // VideoFragment$7 there makes the cast throw ClassCastException.
        VideoFragment$7 listener = (VideoFragment$7) this.f$0.controllerListener;
        listener.getClass();
        listener.this$0.minimize();
    }
}
