/*
 * Handles the reply to a recording tasks request. It loads the answer array into the DataStore
 * returned by getInst, queues a DataStoreClosure53 job with the store and activity, rebuilds the
 * catchup recordings and fires RecordingTasksRefreshed. Failure and timeout fall to the base class
 * handling.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.Objects;

import org.json.JSONObject;

public final class RefreshRecordingTasksListener extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final DataStore this$0;

    public RefreshRecordingTasksListener(DataStore dataStore, Activity activity) {
        super(CasFunction.getRecordingTasks, false);
        this.this$0 = dataStore;
        this.val$activity = activity;
    }

    @Override
    public final void processResult(final JSONObject result) {
        Objects.toString(result);
        // A missing or non-array answer reaches loadRecordingTasks as null.
        DataStore.getInst().loadRecordingTasks(result.optJSONArray("answer"));
        DataStore store = this.this$0;
        ThreadCenter.queueJob(new DataStoreClosure53(this.this$0, this.val$activity));
        // Rebuild the catchup recordings from the new recording tasks
        store.catchupRecordings = null;
        // This call runs on the callback's thread before the notification, so listeners are told
        // only after the rebuild.
        store.getCatchupRecordings();
        NotificationCenter.fire(NotificationType.RecordingTasksRefreshed, this, null);
    }
}
