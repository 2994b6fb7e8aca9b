/*
 * Handles the getBouquets answer inside the callback itself. The answer array is loaded into the
 * DataStore singleton, the bouquets are saved to disk through the activity, and BouquetsRefreshed
 * is fired last so listeners read the new list.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import org.json.JSONObject;

public final class BouquetsCallback extends SimpleCasFunctionCaller {
    final DataStore dataStore;
    final Activity activity;

    public BouquetsCallback(DataStore dataStore, final Activity activity) {
        super(CasFunction.getBouquets, false);
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public void processResult(final JSONObject result) {
        DataStore.getInst().loadBouquets(result.optJSONArray("answer"));
        this.dataStore.storeBouquetsToDisk(this.activity);
        NotificationCenter.fire(NotificationType.BouquetsRefreshed, this, null);
    }
}
