/*
 * Queued job that ends a videos and series update. It calls finishVideosAndSeriesUpdate on the
 * parent callback's DataStore, passing the activity it was given, at quick background priority.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

final class FinishVideosAndSeriesFallbackJob extends Job {
    final VideosAndSeriesCallback parent;
    final Activity activity;

    FinishVideosAndSeriesFallbackJob(VideosAndSeriesCallback parent, Activity activity) {
        super(Priority.BACKGROUND_QUICK_NORMAL, "finishVideosAndSeriesUpdate");

        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void exec() {
        parent.dataStore.finishVideosAndSeriesUpdate(activity);
    }
}
