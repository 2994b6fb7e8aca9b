/*
 * Reacts on the UI thread to the reply for a buy or rent request made from the series info screen.
 * A failure becomes a long toast whose wording depends on val$buyMode and on whether the server
 * reports missing funds. A success queues a background job that reloads the video's or series'
 * info and then the client data. A timeout is only logged.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimplePhpUiThreadCallBack;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import org.json.JSONObject;

public final class SeriesInfoFullscreenFragment$2 extends SimplePhpUiThreadCallBack {
    public final /* synthetic */ Video val$video;
    public final /* synthetic */ SeriesInfoFullscreenFragment this$0;
    /**
     * True selects the buy wording in failure toasts, false the rent wording; the request and
     * success path are the same either way.
     */
    public final /* synthetic */ boolean val$buyMode;

    public SeriesInfoFullscreenFragment$2(final SeriesInfoFullscreenFragment this$0, final FragmentActivity inActivity, final Video val$video, final boolean val$buyMode) {
        super(inActivity, false);
        this.this$0 = this$0;
        this.val$video = val$video;
        this.val$buyMode = val$buyMode;
    }

    @Override
    public void onFailureUiThread(final Activity inActivity, final CasError error) {
        Log.w("SeriesInfoFullscreenFra", "Error on callCasFunction buyVideo: " + error.message);
        // Matched as a substring of the server message, so any message containing this phrase gets
        // the funds wording, which omits the raw error text.
        if (error.message.contains("Not enough money")) {
            if (this.val$buyMode) {
                Toast.makeText(inActivity, String.format(this.this$0.getString(R.string.vodInfoFullscreenFragment_notEnoughMoneyBuyError), this.val$video.getName()), 1).show();
            }
            else {
                Toast.makeText(inActivity, String.format(this.this$0.getString(R.string.vodInfoFullscreenFragment_notEnoughMoneyRentError), this.val$video.getName()), 1).show();
            }
        }
        else if (this.val$buyMode) {
            // For other failures the raw error message is appended after a colon before
            // formatting, so the video name fills the resource text's placeholder and the server
            // message follows it.
            Toast.makeText(inActivity, String.format(this.this$0.getString(R.string.vodInfoFullscreenFragment_buyError) + ": " + error.message, this.val$video.getName()), 1).show();
        }
        else {
            Toast.makeText(inActivity, String.format(this.this$0.getString(R.string.vodInfoFullscreenFragment_rentError) + ": " + error.message, this.val$video.getName()), 1).show();
        }
    }

    @Override
    public void onSuccessUiThread(final Activity activity, final JSONObject jsonObject) {
        Log.i("SeriesInfoFullscreenFra", "onSuccessUiThread on callCasFunction buyVideo: " + jsonObject.toString());
        // The refresh runs later as a queued job off the UI thread, so the activity captured here
        // is used after this callback has returned.
        ThreadCenter.queueJob(new Job(Priority.BACKGROUND_SLOW_NORMAL, "highPriorityRefreshVideosOrSeriesInfo") {
            public void exec() {
                // Series info is refreshed by the video id first, then the client data, in that
                // order within the same job.
                DataStore.getInst().refreshVideosOrSeriesInfo(activity, SeriesInfoFullscreenFragment$2.this.val$video.videoId);
                DataStore.getInst().refreshClientData(activity);
            }
        });
    }

    @Override
    public void onTimeoutUiThread(final Activity activity) {
        Log.d("SeriesInfoFullscreenFra", "timeout on callCasFunction buyVideo");
    }
}
