/*
 * Handles the getTvApps answer inside the callback. The answer array is loaded into the DataStore
 * singleton, the apps are saved to disk through the activity, and TvAppsRefreshed is fired after
 * both steps.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import org.json.JSONObject;

public final class TvAppsCallback extends SimpleCasFunctionCaller {
    final DataStore dataStore;
    final Activity activity;

    public TvAppsCallback(DataStore dataStore, final Activity activity) {
        super(CasFunction.getTvApps, false);
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public void processResult(final JSONObject result) {
        DataStore.getInst().loadTvApps(result.optJSONArray("answer"));
        this.dataStore.storeTvAppsToDisk(this.activity);
        NotificationCenter.fire(NotificationType.TvAppsRefreshed, this, null);
    }
}
