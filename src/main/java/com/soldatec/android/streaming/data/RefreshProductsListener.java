/*
 * Handles the reply to a mobile products request. It loads the answer array into the DataStore
 * returned by getInst, queues a DataStoreClosure41 job with the store and activity, clears the
 * seven cached stream and service lists and fires ProductsRefreshed. Failure and timeout fall to
 * the base class handling.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.Objects;

import org.json.JSONObject;

public final class RefreshProductsListener extends SimpleCasFunctionCaller {
    public final Activity val$activity;
    public final DataStore this$0;

    public RefreshProductsListener(DataStore dataStore, Activity activity) {
        super(CasFunction.getMobileProducts, false);
        this.this$0 = dataStore;
        this.val$activity = activity;
    }

    @Override
    public final void processResult(final JSONObject result) {
        Objects.toString(result);
        // optJSONArray gives null when answer is missing or is not an array, and loadProducts
        // receives that value as it is.
        DataStore.getInst().loadProducts(result.optJSONArray("answer"));
        DataStore store = this.this$0;
        ThreadCenter.queueJob(new DataStoreClosure41(this.this$0, this.val$activity));
        // Cached stream and service lists depend on the products and are rebuilt on demand
        store.streamsAndServices = null;
        store.radioStreamsAndServices = null;
        store.favoritesStreamsAndServices = null;
        store.mostViewedStreamsAndServices = null;
        store.streamsAndServicesLcn = null;
        store.favoritesStreamsAndServicesLcn = null;
        store.radiosStreamsAndServicesLcn = null;
        // This fires only after all seven caches are null, so a listener that reads the lists does
        // not get the ones built from the old products.
        NotificationCenter.fire(NotificationType.ProductsRefreshed, this, null);
    }
}
