/*
 * Handles the server reply to deleting the recording task of one EPG event. Failure and timeout
 * fire DeleteRecordingCatchupEventTaskError. Any result fires
 * DeleteRecordingCatchupEventTaskSuccess, clears the event's isRecorded flag, saves the EPG data
 * of the event's stream and queues a DataStore$35$1 job that refreshes recording tasks.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import androidx.constraintlayout.helper.widget.CircularFlow$$ExternalSyntheticOutline0;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.Objects;

import org.json.JSONObject;

public final class DeleteRecordingTaskListener extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final EpgEvent val$epgEvent;
    public final DataStore this$0;

    public DeleteRecordingTaskListener(DataStore dataStore, EpgEvent epgEvent, Activity activity) {
        super(CasFunction.deleteRecordingTask, false);
        this.this$0 = dataStore;
        this.val$epgEvent = epgEvent;
        this.val$activity = activity;
    }

    @Override
    public final void onFailure(final CasError error) {
        CircularFlow$$ExternalSyntheticOutline0.m(new StringBuilder("Error on callCasFunction deleteRecordingTask: "),
                error.message, "DataStore");
        NotificationCenter.fire(NotificationType.DeleteRecordingCatchupEventTaskError, this, null);
    }

    @Override
    public final void onTimeout() {
        NotificationCenter.fire(NotificationType.DeleteRecordingCatchupEventTaskError, this, null);
    }

    @Override
    public final void processResult(final JSONObject result) {
        // The answer field is not inspected, so every result, even one with answer -1, is handled
        // as a successful deletion.
        NotificationCenter.fire(NotificationType.DeleteRecordingCatchupEventTaskSuccess, this, null);
        Objects.toString(result);
        this.val$epgEvent.isRecorded = false;
        // This needs epgEvent.epgStream to be set. The save runs on the callback's thread before
        // the refresh job is queued.
        this.this$0.saveEpgDataToDisk(this.val$activity, this.val$epgEvent.epgStream.epgStreamId);
        ThreadCenter.queueJob(new DataStore$35$1(this));
    }
}
