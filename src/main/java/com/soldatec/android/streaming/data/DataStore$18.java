/*
 * Receives the result of the series-info call and hands a successful answer to a queued
 * DataStore$18$1 job. A failure is only logged and a timeout is ignored, so in neither case does
 * anything downstream run or fire.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import org.json.JSONObject;

public final class DataStore$18 extends SimplePhpUiThreadCallBack {
    public final DataStore this$0;

    public DataStore$18(DataStore this$0, FragmentActivity activity) {
        super(activity, false);
        this.this$0 = this$0;
    }

    @Override
    public final void onFailureUiThread(Activity act, CasError error) {
        Log.e("DataStore", "Error on callCasFunction getVodSeriesInfo: " + error.message);
    }

    @Override
    public final void onSuccessUiThread(final Activity act, final JSONObject result) {
        // The parsing and the per-episode refreshes run later as a queued job, not inside this
        // callback.
        ThreadCenter.queueJob(new DataStore$18$1(this, result, act));
    }

    @Override
    public final void onTimeoutUiThread(Activity act) {
        // A timeout is ignored here
    }
}
