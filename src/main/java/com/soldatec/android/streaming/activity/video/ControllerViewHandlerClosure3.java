/*
 * Click listener that answers every click by firing the EnterPIPMode notification through
 * NotificationCenter, with this listener as sender and a null payload, so the switch itself is
 * left to whatever is registered for that type.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public final class ControllerViewHandlerClosure3 implements View.OnClickListener {
    public final ControllerViewHandler controllerViewHandler;

    public ControllerViewHandlerClosure3(final ControllerViewHandler controllerViewHandler) {
        this.controllerViewHandler = controllerViewHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NotificationCenter.fire(NotificationType.EnterPIPMode, this, null);
    }
}
