/*
 * Background job that applies an adverts answer. It loads the answer array into the DataStore
 * singleton, writes the adverts to disk, and fires AdvertsRefreshed only after both steps.
 */
package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import org.json.JSONObject;

final class AdsLoadJob extends Job {
    final AdsCallback callback;
    final JSONObject result;

    AdsLoadJob(AdsCallback callback, JSONObject result) {
        super(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream");

        this.callback = callback;
        this.result = result;
    }

    @Override
    public void exec() {
        // optJSONArray returns null when "answer" is missing or is not an array, and that null
        // goes to loadAdverts unchanged.
        DataStore.getInst().loadAdverts(callback.activity, result.optJSONArray("answer"));
        callback.dataStore.storeAdvertsToDisk(callback.activity);
        NotificationCenter.fire(NotificationType.AdvertsRefreshed, this,  null);
    }
}
