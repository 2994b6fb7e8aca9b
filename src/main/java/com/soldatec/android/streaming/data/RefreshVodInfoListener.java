/*
 * Handles the result of the video-info call. A successful answer is handed to a DataStore$25$1 job
 * that updates the matching video or episode. A timeout queues DataStore$25$2, which runs
 * finishVideosAndSeriesUpdate. A failure is only logged, so in that case neither job is queued.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import org.json.JSONObject;

public final class RefreshVodInfoListener extends SimplePhpUiThreadCallBack {
    public final DataStore this$0;

    public RefreshVodInfoListener(DataStore this$0, Activity activity) {
        super(activity, false);
        this.this$0 = this$0;
    }

    @Override
    public final void onFailureUiThread(Activity act, CasError error) {
        Log.e("DataStore", "Error on callCasFunction getVodInfo: " + error.message);
    }

    @Override
    public final void onSuccessUiThread(final Activity act, final JSONObject result) {
        // The answer is parsed later in the queued job rather than in this callback.
        ThreadCenter.queueJob(new DataStore$25$1(result));
    }

    @Override
    public final void onTimeoutUiThread(Activity act) {
        Log.d("DataStore", "timeout on callCasFunction getVodInfo");
        // The activity passed to this callback, not the one given to the constructor, is the one
        // handed to the finishing job.
        ThreadCenter.queueJob(new DataStore$25$2(this, act));
    }
}
