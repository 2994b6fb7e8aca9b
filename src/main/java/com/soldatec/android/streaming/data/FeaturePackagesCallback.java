/*
 * Loads the getFeaturePackages answer into the DataStore singleton, saves it to disk and fires
 * FeaturePackagesRefreshed. After that, the catchup recording minutes limit is recalculated.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import org.json.JSONObject;

public final class FeaturePackagesCallback extends SimpleCasFunctionCaller {
    final DataStore dataStore;
    final Activity activity;

    public FeaturePackagesCallback(DataStore dataStore, final Activity activity) {
        super(CasFunction.getFeaturePackages, false);

        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public void processResult(final JSONObject result) {
        DataStore.getInst().loadFeaturePackages(result.optJSONArray("answer"));
        this.dataStore.storeFeaturePackagesToDisk(this.activity);
        NotificationCenter.fire(NotificationType.FeaturePackagesRefreshed, this, null);
        // This is the last step, so it runs only after the new packages have been loaded, stored
        // and announced.
        dataStore.updateCatchupRecordingMinutesLimit();

    }
}
