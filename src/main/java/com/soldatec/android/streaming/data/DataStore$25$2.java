/*
 * Queued job that runs the DataStore's finishVideosAndSeriesUpdate for the given activity; it is
 * used when the video-info call times out.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

public final class DataStore$25$2 extends Job {
    public final RefreshVodInfoListener this$1;
    public final Activity val$activity;

    public DataStore$25$2(RefreshVodInfoListener this$1, Activity activity) {
        super(Priority.BACKGROUND_QUICK_NORMAL, "finishVideosAndSeriesUpdate");
        this.this$1 = this$1;
        this.val$activity = activity;
    }

    @Override
    public final void exec() {
        // The DataStore is reached through the listener's this$0 field.
        this.this$1.this$0.finishVideosAndSeriesUpdate(this.val$activity);
    }
}
