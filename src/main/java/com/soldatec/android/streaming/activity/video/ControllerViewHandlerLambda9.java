/*
 * Click listener that passes each click to onStartOverPressed; the constructor only accepts a
 * VideoFragment$7, so the cast in onClick cannot fail.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerLambda9 implements View.OnClickListener {

    public final ControllerViewHandler.IControllerListener listener;

    public ControllerViewHandlerLambda9(VideoFragment$7 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        ((VideoFragment$7) listener).onStartOverPressed();
    }
}
