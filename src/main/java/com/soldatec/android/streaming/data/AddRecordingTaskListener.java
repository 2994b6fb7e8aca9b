/*
 * Handles the server reply to a request that adds a recording task for one EPG event. Failure and
 * timeout both fire RecordingCatchupEventTaskError. A result whose answer is an integer other than
 * -1 fires RecordingCatchupEventTaskCreated, marks the event recorded, saves the EPG data of that
 * event's stream and queues a DataStore$33$1 job that refreshes recording tasks with the same
 * activity.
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

public final class AddRecordingTaskListener extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final EpgEvent val$epgEvent;
    public final DataStore this$0;

    public AddRecordingTaskListener(DataStore dataStore, EpgEvent epgEvent, Activity activity) {
        super(CasFunction.addRecordingTask, false);
        this.this$0 = dataStore;
        this.val$epgEvent = epgEvent;
        this.val$activity = activity;
    }

    @Override
    public final void onFailure(final CasError error) {
        CircularFlow$$ExternalSyntheticOutline0.m(new StringBuilder("Error on callCasFunction addRecordingCatchupEventTask: "),
                error.message, "DataStore");
        NotificationCenter.fire(NotificationType.RecordingCatchupEventTaskError, this, null);
    }

    @Override
    public final void onTimeout() {
        NotificationCenter.fire(NotificationType.RecordingCatchupEventTaskError, this, null);
    }

    @Override
    public final void processResult(final JSONObject result) {
        Objects.toString(result);
        // optInt falls back to -1 when answer is missing or not numeric. So {"answer":7} counts as
        // created, while {}, {"answer":"x"} and {"answer":-1} all count as an error.
        if (result.optInt("answer", -1) != -1) {
            NotificationCenter.fire(NotificationType.RecordingCatchupEventTaskCreated, this, null);
            this.val$epgEvent.isRecorded = true;
            // This reads epgEvent.epgStream, so the event must carry its stream at this point.
            this.this$0.saveEpgDataToDisk(this.val$activity, this.val$epgEvent.epgStream.epgStreamId);
            ThreadCenter.queueJob(new DataStore$33$1(this));
        } else {
            NotificationCenter.fire(NotificationType.RecordingCatchupEventTaskError, this, null);
        }
    }
}
