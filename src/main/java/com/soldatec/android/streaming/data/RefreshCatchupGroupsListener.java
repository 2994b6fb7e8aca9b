/*
 * Handles the result of the getCatchupGroups call for the DataStore. A successful answer is handed
 * to a queued DataStore$26$1 job, which loads the groups and requests their events. On a timeout
 * or a failure, the call is logged and the DataStore's lastCatchupRefresh is reset to 0.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import org.json.JSONObject;

public final class RefreshCatchupGroupsListener extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final DataStore this$0;

    public RefreshCatchupGroupsListener(DataStore this$0, Activity activity) {
        super(CasFunction.getCatchupGroups, false);
        this.this$0 = this$0;
        this.val$activity = activity;
    }

    @Override
    public final void onTimeout() {
        Log.d("DataStore", "timeout on callCasFunction getCatchupGroups");
        // Setting lastCatchupRefresh to 0 keeps the failed attempt from standing as a refresh
        // time; the failure branch below does the same.
        this.this$0.lastCatchupRefresh = 0;
    }

    @Override
    public final void onFailure(CasError error) {
        Log.e("DataStore", "Error on callCasFunction getCatchupGroups: " + error.message);
        this.this$0.lastCatchupRefresh = 0;
    }

    @Override
    public final void processResult(JSONObject result) {
        // The result is not parsed in this callback; all of that work runs in the queued job.
        ThreadCenter.queueJob(new DataStore$26$1(this, result));
    }
}
