/*
 * Background job that runs a DataStore refresh for the main activity by calling refreshData with
 * both boolean flags false. The constructor requires a MainActivity, but the field keeps only its
 * Activity type.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class RefreshDataJob extends Job {

    final DataStore dataStore;
    final Activity activity;

    public RefreshDataJob(DataStore dataStore, final MainActivity activity) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public void exec() {
        this.dataStore.refreshData(activity, false, false);
    }
}
