/*
 * Runnable that picks its job by classId: with 1 the listener is a ServicesActionRow whose adapter
 * is refreshed from its rvElements; with any other value it is a ControllerViewHandler whose
 * controller is hidden. A listener of the wrong type for the id fails with ClassCastException.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.service.ServicesActionRow;
import com.soldatec.android.streaming.activity.actions.service.ServicesActionsAdapter;
import com.soldatec.android.streaming.notifications.INotificationListener;

public final class VideoFragmentLambda35 implements Runnable {
    public final int classId;
    public final INotificationListener listener;

    public VideoFragmentLambda35(INotificationListener l, int classId) {
        this.classId = classId;
        this.listener = l;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 1: {
                AbstractRecyclerViewActionRowHandler handler = (ServicesActionRow) listener;
                ((ServicesActionsAdapter) handler.adapter).update(handler.rvElements);
            }
            break;
            default:
                ((ControllerViewHandler) listener).hideController();
        }

    }
}
