/*
 * Callback for one getVodContent page, given by its offset and limit. Each outcome is queued as a
 * job: success hands the result JSON to VideosAndSeriesLoadJob, while failure and timeout each go
 * to their own finishing job. Each job gets this callback, so it can read the data store, offset
 * and limit.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import org.json.JSONObject;

public final class VideosAndSeriesCallback extends SimplePhpUiThreadCallBack {
    public final DataStore dataStore;
    public final int limit;
    public final int offset;

    /**
     * Arguments come as offset then limit; swapping them would record the wrong page.
     */
    public VideosAndSeriesCallback(DataStore this$0, Activity activity, int offset, int limit) {
        super(activity, false);
        this.dataStore = this$0;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public final void onFailureUiThread(Activity act, CasError error) {
        Log.e("DataStore", "Error on callCasFunction getVodContent: " + error.message);
        ThreadCenter.queueJob(new FinishVideosAndSeriesJob(this, act));
    }

    @Override
    public final void onSuccessUiThread(final Activity act, final JSONObject result) {
        // The JSON is parsed in the queued job, not on the UI thread.
        ThreadCenter.queueJob(new VideosAndSeriesLoadJob(this, result, act));
    }

    @Override
    public final void onTimeoutUiThread(Activity act) {
        Log.d("DataStore", "timeout on callCasFunction getVodContent");
        // A timeout is logged at debug level only, unlike a failure, and uses its own fallback
        // job.
        ThreadCenter.queueJob(new FinishVideosAndSeriesFallbackJob(this, act));
    }
}
