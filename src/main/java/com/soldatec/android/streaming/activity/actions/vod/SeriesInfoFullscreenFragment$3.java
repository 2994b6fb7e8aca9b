/*
 * Defines a job that, when run, asks the server for a series' info with foreground-high priority.
 * It uses the fragment's current activity as context, and hands the reply to a DataStore$18 built
 * from the shared DataStore instance.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.data.CasFunction;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.DataStore$18;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

import java.util.HashMap;

public final class SeriesInfoFullscreenFragment$3 extends Job {
    public final SeriesInfoFullscreenFragment this$0;
    public final Video val$serie;

    public SeriesInfoFullscreenFragment$3(final SeriesInfoFullscreenFragment this$0, final Video val$serie) {
        super(Priority.FOREGROUND_HIGH, "highPriorityRefreshSeriesInfo");
        this.this$0 = this$0;
        this.val$serie = val$serie;
    }

    @Override
    public void exec() {
        final FragmentActivity activity = this.this$0.getActivity();
        // getActivity returns null once the fragment is detached, and in that case the job does
        // nothing and no request is sent.
        if (activity != null) {
            // Request the series info with high priority
            final DataStore inst = DataStore.getInst();
            final HashMap params = new HashMap();
            // The id becomes the string value of the "seriesId" parameter by concatenating it with
            // an empty string.
            params.put("seriesId", "" + this.val$serie.videoId);
            PriorityCasFunctionCaller.createAndQueuePriorityCasFunction(new DataStore$18(inst, activity), activity, CasFunction.getVodSeriesInfo, params, null, -1, 30000, null, Priority.FOREGROUND_HIGH);
        }
    }
}
