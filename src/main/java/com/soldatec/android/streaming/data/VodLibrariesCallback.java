/*
 * Logs the getVodLibraries answer and hands it to a VodLibrariesLoadJob on the ThreadCenter queue.
 * It keeps the DataStore reference so the job can reach it.
 */
package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import org.json.JSONObject;

public final class VodLibrariesCallback extends SimpleCasFunctionCaller {
    final DataStore dataStore;

    public VodLibrariesCallback(DataStore dataStore) {
        super(CasFunction.getVodLibraries, false);
        this.dataStore = dataStore;
    }

    @Override
    public void processResult(final JSONObject result) {
        LogHelper.d("VodLibraries", "%s", result);

        ThreadCenter.queueJob(new VodLibrariesLoadJob(this, result));
    }
}
