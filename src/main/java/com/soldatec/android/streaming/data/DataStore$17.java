package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import org.json.JSONObject;

public final class DataStore$17 extends SimplePhpUiThreadCallBack {
    public final DataStore this$0;
    public final int val$limit;
    public final int val$offset;

    public DataStore$17(DataStore this$0, Activity activity, int offset, int limit) {
        super(activity, false);
        this.this$0 = this$0;
        this.val$offset = offset;
        this.val$limit = limit;
    }

    @Override
    public final void onFailureUiThread(Activity act, CasError error) {
        Log.e("DataStore", "Error on callCasFunction getVodContent: " + error.message);
        ThreadCenter.queueJob(new DataStore$17$1(this, act));
    }

    @Override
    public final void onSuccessUiThread(final Activity act, final JSONObject result) {
        ThreadCenter.queueJob(new DataStore$17$2(this, result, act));
    }

    @Override
    public final void onTimeoutUiThread(Activity act) {
        Log.d("DataStore", "timeout on callCasFunction getVodContent");
        ThreadCenter.queueJob(new DataStore$17$3(this, act));
    }
}
