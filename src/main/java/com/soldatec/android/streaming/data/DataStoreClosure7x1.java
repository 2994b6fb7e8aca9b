/*
 * Quick background job that starts a full data refresh for the captured activity. It passes
 * refreshData the manualRefresh flag from the login verification caller and true as the third
 * argument. InitClientConfigListener's failure paths pass false for both instead.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStoreClosure7x1
extends Job {
    public final VerifyLoginCredentialsCallback this$1;
    public final Activity val$activity;

    public DataStoreClosure7x1(VerifyLoginCredentialsCallback caller, Activity activity) {
        super(Priority.BACKGROUND_QUICK_NORMAL, "Initiating full data refresh");
        this.this$1 = caller;
        this.val$activity = activity;
    }

    @Override
    public final void exec() {
        DataStore dataStore = this.this$1.this$0;
        boolean manualRefresh = this.this$1.val$manualRefresh;
        dataStore.refreshData(this.val$activity, manualRefresh, true);
    }
}
