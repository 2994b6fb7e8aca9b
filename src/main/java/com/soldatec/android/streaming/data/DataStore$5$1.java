/*
 * Background job that handles a successful getClientConfig reply. It loads the reply's "answer"
 * object into the shared DataStore, queues a slower job that saves the configuration, and then
 * fires two notifications. Listeners can therefore see the new configuration in memory before it
 * reaches disk.
 */
package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.Objects;

import org.json.JSONObject;

public final class DataStore$5$1
extends Job {
    public final InitClientConfigListener this$1;
    public final JSONObject val$result;

    public DataStore$5$1(InitClientConfigListener caller, JSONObject result) {
        super(Priority.BACKGROUND_QUICK_HIGH, "getEpgStream");
        this.this$1 = caller;
        this.val$result = result;
    }

    @Override
    public final void exec() {
        JSONObject result = this.val$result;
        Objects.toString(result);
        // forces LogHelper's static initialization
        DataStore.getInst().loadClientConfig(result.optJSONObject("answer"));
        InitClientConfigListener caller = this.this$1;
        DataStore dataStore = caller.this$0;
        // The save runs as a separate lower-priority job, so this quick job fires its
        // notifications without waiting for it.
        ThreadCenter.queueJob(new DataStore$39(dataStore, caller.val$activity));
        // ClientConfigRefreshed fires before InitializationGetClientConfigFinished, and both fire
        // only after loadClientConfig has returned.
        NotificationCenter.fire(NotificationType.ClientConfigRefreshed, this, null);
        NotificationCenter.fire(NotificationType.InitializationGetClientConfigFinished, this, null);
    }
}
