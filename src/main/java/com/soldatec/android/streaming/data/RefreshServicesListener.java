/*
 * Handles the reply to an available services request. It loads the answer array into the DataStore
 * returned by getInst, saves services to disk at once instead of in a queued job, clears the seven
 * cached stream and service lists, logs, and fires ServicesRefreshed. Failure and timeout fall to
 * the base class handling.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.Objects;

import org.json.JSONObject;

public final class RefreshServicesListener extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final DataStore this$0;

    public RefreshServicesListener(DataStore dataStore, Activity activity) {
        super(CasFunction.getAvailableServices, false);
        this.this$0 = dataStore;
        this.val$activity = activity;
    }

    @Override
    public final void processResult(final JSONObject result) {
        Objects.toString(result.optJSONArray("answer"));
        // A missing or non-array answer reaches loadServices as null.
        DataStore.getInst().loadServices(result.optJSONArray("answer"));
        DataStore store = this.this$0;
        // The save runs on the callback's thread, so it finishes before the caches are cleared and
        // the notification fires.
        store.saveServicesToDisk(this.val$activity);
        // Cached stream and service lists depend on the services and are rebuilt on demand
        store.streamsAndServices = null;
        store.radioStreamsAndServices = null;
        store.favoritesStreamsAndServices = null;
        store.mostViewedStreamsAndServices = null;
        store.streamsAndServicesLcn = null;
        store.favoritesStreamsAndServicesLcn = null;
        store.radiosStreamsAndServicesLcn = null;
        Log.i("DataStore", "ServicesRefreshed(6)");
        NotificationCenter.fire(NotificationType.ServicesRefreshed, this, null);
    }
}
