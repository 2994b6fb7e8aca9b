/*
 * Handles the getServiceKey call for one service and reports the result to the caller's
 * ServiceKeyCallback, keyed by that service's serviceId. On timeout, on failure, or when the
 * answer is empty, the callback gets a null key. Only a non-empty key is stored in the DataStore's
 * servicesKeyCache and then passed on. Every outcome shown here ends with exactly one onKeyResult
 * call.
 */
package com.soldatec.android.streaming.data;

import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimpleCasFunctionCaller;

import org.json.JSONObject;

public final class DataStore$24 extends SimpleCasFunctionCaller {
    public final DataStore.ServiceKeyCallback val$callback;
    public final Service val$service;
    public final DataStore this$0;

    public DataStore$24(DataStore this$0, DataStore.ServiceKeyCallback serviceKeyCallback, Service service) {
        super(CasFunction.getServiceKey, false);
        this.this$0 = this$0;
        this.val$callback = serviceKeyCallback;
        this.val$service = service;
    }

    @Override
    public final void onTimeout() {
        this.val$callback.onKeyResult(this.val$service.serviceId, null);
    }

    @Override
    public final void onFailure(CasError error) {
        Log.e("DataStore", "ENCRYPTED: Error on callCasFunction getServiceKey: " + error.message);
        this.val$callback.onKeyResult(this.val$service.serviceId, null);
    }

    @Override
    public final void processResult(JSONObject result) {
        // org.json's optString returns an empty string when "answer" is missing, so a missing key
        // takes the null branch below.
        String key = result.optString("answer");
        if (key == null || "".equals(key)) {
            this.val$callback.onKeyResult(this.val$service.serviceId, null);
            return;
        }
        // The key is cached before the callback runs, so code the callback triggers can already
        // find it in the cache.
        this.this$0.servicesKeyCache.put(this.val$service.serviceId, key);
        this.val$callback.onKeyResult(this.val$service.serviceId, key);
    }
}
