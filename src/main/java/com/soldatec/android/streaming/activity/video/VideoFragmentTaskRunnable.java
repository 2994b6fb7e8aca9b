/*
 * Runnable that picks its job by classId: 0 treats the listener as a VideoFragment and handles a
 * menu key press, 1 refreshes an AppActionRow's adapter from its rvElements, and any other value
 * tells a ControllerViewHandler to update its record button with false. A listener of the wrong
 * type for the id fails with ClassCastException.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.app.AppActionRow;
import com.soldatec.android.streaming.activity.actions.app.AppActionsAdapter;
import com.soldatec.android.streaming.notifications.INotificationListener;

public final class VideoFragmentTaskRunnable implements Runnable {
    public final int classId;
    public final INotificationListener listener;

    public VideoFragmentTaskRunnable(INotificationListener l, int classId) {
        this.classId = classId;
        this.listener = l;
    }

    @Override
    public final void run() {
        switch (classId) {
            case 0:
                ((VideoFragment) listener).keyMenuPressed();
                break;
            case 1: {
                AbstractRecyclerViewActionRowHandler handler = (AppActionRow) listener;
                ((AppActionsAdapter) handler.adapter).update(handler.rvElements);
            }
            break;
            default:
                ((ControllerViewHandler) listener).updateRecordButton(false);
        }

    }
}
