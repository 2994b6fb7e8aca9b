/*
 * Handles the server reply to adding a recording task identified by a catchup id. Failure and
 * timeout fire RecordingCatchupTaskError. A numeric answer other than -1 fires
 * RecordingCatchupTaskCreated carrying the catchup id and queues a DataStore$32$1 job that
 * refreshes recording tasks. Unlike the EPG event variant, no local flag is set and nothing is
 * saved to disk here.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import androidx.constraintlayout.helper.widget.CircularFlow$$ExternalSyntheticOutline0;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.RecordingCatchupTaskCreatedData;

import java.util.Objects;

import org.json.JSONObject;

public final class DataStore$32 extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final int val$catchupId;
    public final DataStore this$0;

    public DataStore$32(DataStore dataStore, int catchupId, Activity activity) {
        super(CasFunction.addRecordingTask, false);
        this.this$0 = dataStore;
        this.val$catchupId = catchupId;
        this.val$activity = activity;
    }

    @Override
    public final void onFailure(final CasError error) {
        // Builds a text from the fixed prefix and the error's message and passes it, with the
        // DataStore tag, to a helper before the error notification fires.
        CircularFlow$$ExternalSyntheticOutline0.m(new StringBuilder("Error on callCasFunction addRecordingCatchupTask: "),
                error.message, "DataStore");
        NotificationCenter.fire(NotificationType.RecordingCatchupTaskError, this, null);
    }

    @Override
    public final void onTimeout() {
        NotificationCenter.fire(NotificationType.RecordingCatchupTaskError, this, null);
    }

    @Override
    public final void processResult(final JSONObject result) {
        Objects.toString(result);
        // A missing or non-numeric answer yields the fallback -1, so {"answer":0} is a success and
        // {} is an error.
        if (result.optInt("answer", -1) != -1) {
            NotificationCenter.fire(NotificationType.RecordingCatchupTaskCreated, this, new RecordingCatchupTaskCreatedData(this.val$catchupId));
            ThreadCenter.queueJob(new DataStore$32$1(this));
        } else {
            NotificationCenter.fire(NotificationType.RecordingCatchupTaskError, this, null);
        }
    }
}
