/*
 * Callback for the getClientConfig CAS function call. On success, it hands the JSON reply to a
 * quick background job that loads and saves the configuration. On failure or timeout, it logs and
 * calls refreshData with both flags false, so a data refresh still starts either way.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import org.json.JSONObject;

public final class InitClientConfigListener
extends SimpleCasFunctionCaller {
    public final DataStore this$0;
    public final Activity val$activity;

    public InitClientConfigListener(DataStore dataStore, MainActivity mainActivity) {
        super(CasFunction.getClientConfig, false);
        this.this$0 = dataStore;
        this.val$activity = mainActivity;
    }

    /**
     * casError.message appears only in the log. The refresh that follows is the same as on
     * timeout.
     */
    @Override
    public final void onFailure(final CasError casError) {
        Log.e("DataStore", "Error on callCasFunction getClientConfig: " + casError.message);
        Activity activity = this.val$activity;
        this.this$0.refreshData(activity, false, false);
    }

    @Override
    public final void onTimeout() {
        Log.d("DataStore", "timeout on callCasFunction getClientConfig");
        Activity activity = this.val$activity;
        this.this$0.refreshData(activity, false, false);
    }

    @Override
    public final void processResult(final JSONObject result) {
        // processResult does no parsing itself. The loading and the notifications happen in
        // DataStore$5$1 on the job queue.
        ThreadCenter.queueJob(new DataStore$5$1(this, result));
    }
}
