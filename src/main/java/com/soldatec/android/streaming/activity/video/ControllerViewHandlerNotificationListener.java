/*
 * No-data notification callback shared by two owners, chosen by classId: 0 treats the listener as
 * a ControllerViewHandler, any other value as a ServicesActionRow. For the handler it turns
 * recording controls on or off, depending on the catch-up recording minutes limit held by
 * DataStore. For the row it posts a refresh of its element list.
 */
package com.soldatec.android.streaming.activity.video;

import android.widget.ImageButton;
import android.widget.TextView;


import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.service.ServicesActionRow;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

public final class ControllerViewHandlerNotificationListener implements INotificationNoDataCallback {
    private final int classId;
    private final INotificationListener listener;

    public ControllerViewHandlerNotificationListener(INotificationListener listener, int classId) {
        this.classId = classId;
        this.listener = listener;
    }

    @Override
    public final void onNotification(final Object currentVideo) {
        switch (classId) {
            case 0:
                final ControllerViewHandler handler = (ControllerViewHandler) listener;
                // A limit above zero means recording is available; the record button, its hint and
                // the hidden record button are looked up again from the controller view on every
                // notification.
                if (DataStore.getInst().catchupRecordingMinutesLimit > 0) {
                    handler.record = (ImageButton) handler.controllerView.findViewById(R.id.record);
                    handler.recordHint = (TextView) handler.controllerView.findViewById(R.id.recordHint);
                    handler.recordHidden = (ImageButton) handler.controllerView.findViewById(R.id.recordHidden);
                    // Only catch-up content gets its record button updated; for any other video
                    // the views are fetched but left unchanged.
                    if (handler.currentVideo instanceof Catchup) {
                        final Catchup catchup = (Catchup) handler.currentVideo;
                        if (catchup.isRecorded) {
                            // An already recorded catch-up has its button switched to the recorded
                            // state by a posted task that calls updateRecordButton(true).
                            handler.controllerView.post(new ControllerViewHandlerTaskRunnable(handler, 0));
                        } else {
                            // Otherwise the button is set to not recorded at once, and a further
                            // fragment task is then posted to the controller view.
                            handler.updateRecordButton(false);
                            handler.controllerView.post(new VideoFragmentTaskRunnable(handler, 2));
                        }
                    }
                } else {
                    // With a limit of zero or less, recording is off. An action is queued on the
                    // existing button, if there is one, and the three references are nulled
                    // straight away, so they are already null by the time that action runs.
                    if (handler.record != null) {
                        handler.record.post(new VideoFragmentActionRunnable(handler, 1));
                    }
                    handler.record = null;
                    handler.recordHint = null;
                    handler.recordHidden = null;
                }
                break;
            default:
                final ServicesActionRow row = (ServicesActionRow) listener;
                // The row may not have an element list yet; in that case nothing is posted.
                if (row.rvElements != null) {
                    row.rvElements.post(new VideoFragmentLambda35(row, 1));
                }
                break;
        }
    }
}
