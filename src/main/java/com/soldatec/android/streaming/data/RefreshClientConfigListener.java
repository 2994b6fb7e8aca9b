/*
 * Handles the reply to a client config request. It loads the answer object into the DataStore
 * returned by getInst, queues a DataStore$39 job with the store and activity, then fires
 * ClientConfigRefreshed. Failure and timeout fall to the base class handling.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.Objects;

import org.json.JSONObject;

public final class RefreshClientConfigListener extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final DataStore this$0;

    public RefreshClientConfigListener(DataStore dataStore, Activity activity) {
        super(CasFunction.getClientConfig, false);
        this.this$0 = dataStore;
        this.val$activity = activity;
    }

    @Override
    public final void processResult(final JSONObject result) {
        Objects.toString(result);
        // optJSONObject yields null when answer is missing or is not an object, and
        // loadClientConfig then receives that null.
        DataStore.getInst().loadClientConfig(result.optJSONObject("answer"));
        ThreadCenter.queueJob(new DataStore$39(this.this$0, this.val$activity));
        NotificationCenter.fire(NotificationType.ClientConfigRefreshed, this, null);
    }
}
