/*
 * Handles the server reply to deleting the recording task of a catchup. Failure and timeout fire
 * DeleteRecordingCatchupTaskError. Any result, whatever its content, fires
 * DeleteRecordingCatchupTaskSuccess, clears the catchup's isRecorded flag and queues a
 * DataStore$34$1 job that refreshes recording tasks.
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

public final class DataStore$34 extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final Catchup val$catchup;
    public final DataStore this$0;

    public DataStore$34(DataStore dataStore, Catchup catchup, Activity activity) {
        super(CasFunction.deleteRecordingTask, false);
        this.this$0 = dataStore;
        this.val$catchup = catchup;
        this.val$activity = activity;
    }

    @Override
    public final void onFailure(final CasError error) {
        CircularFlow$$ExternalSyntheticOutline0.m(new StringBuilder("Error on callCasFunction deleteRecordingTask: "),
                error.message, "DataStore");
        NotificationCenter.fire(NotificationType.DeleteRecordingCatchupTaskError, this, null);
    }

    @Override
    public final void onTimeout() {
        NotificationCenter.fire(NotificationType.DeleteRecordingCatchupTaskError, this, null);
    }

    @Override
    public final void processResult(final JSONObject result) {
        // Unlike the add listeners, this one does not check the answer field, so a result with
        // answer -1 still counts as success. The notification also fires before isRecorded is
        // cleared.
        NotificationCenter.fire(NotificationType.DeleteRecordingCatchupTaskSuccess, this, null);
        Objects.toString(result);
        this.val$catchup.isRecorded = false;
        ThreadCenter.queueJob(new DataStore$34$1(this));
    }
}
