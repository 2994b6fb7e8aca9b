/*
 * Takes the getAds server answer, logs it, and queues an AdsLoadJob so the adverts are loaded and
 * saved in a background job rather than inside this callback.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import org.json.JSONObject;

public final class AdsCallback extends SimpleCasFunctionCaller {
    final DataStore dataStore;
    /**
     * Public so the queued AdsLoadJob can pass it to loadAdverts and storeAdvertsToDisk.
     */
    public final Activity activity;

    public AdsCallback(DataStore dataStore, final Activity activity) {
        super(CasFunction.getAds, false);
        this.dataStore = dataStore;
        this.activity = activity;
    }

    @Override
    public void processResult(final JSONObject result) {
        LogHelper.d("Adverts", "%s", result);

        ThreadCenter.queueJob(new AdsLoadJob(this, result));
    }
}
