/*
 * Handles the reply to an available streams request. It loads the answer array into the DataStore
 * returned by getInst, queues a SaveStreamsJob with the store and activity, clears the seven
 * cached stream and service lists and fires StreamsRefreshed. Failure and timeout fall to the base
 * class handling.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.Objects;

import org.json.JSONObject;

public final class RefreshStreamsListener extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final DataStore this$0;

    public RefreshStreamsListener(DataStore dataStore, Activity activity) {
        super(CasFunction.getAvailableStreams, false);
        this.this$0 = dataStore;
        this.val$activity = activity;
    }

    @Override
    public final void processResult(final JSONObject result) {
        Objects.toString(result);
        // A missing or non-array answer reaches loadStreams as null.
        DataStore.getInst().loadStreams(result.optJSONArray("answer"));
        DataStore store = this.this$0;
        // The save is only queued, so it may run after the caches are cleared and the notification
        // has fired.
        ThreadCenter.queueJob(new SaveStreamsJob(this.this$0, this.val$activity));
        // Cached stream and service lists depend on the streams and are rebuilt on demand
        store.streamsAndServices = null;
        store.radioStreamsAndServices = null;
        store.favoritesStreamsAndServices = null;
        store.mostViewedStreamsAndServices = null;
        store.streamsAndServicesLcn = null;
        store.favoritesStreamsAndServicesLcn = null;
        store.radiosStreamsAndServicesLcn = null;
        // This fires last, after all seven caches are null.
        NotificationCenter.fire(NotificationType.StreamsRefreshed, this, null);
    }
}
