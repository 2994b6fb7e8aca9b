/*
 * UI-thread callback for the buyVideo CAS call, used for both buying and renting a video. On
 * failure it shows a long toast naming the video, choosing among four messages by whether the
 * server reported a lack of funds and by buyMode. On success it queues a background job that
 * reloads the video's info and the client data; on timeout it only logs. Video and mode are
 * captured at construction, so one instance serves one purchase attempt.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.constraintlayout.helper.widget.CircularFlow$$ExternalSyntheticOutline0;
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

public final class VodInfoFullscreenFragmentClosure9 extends SimplePhpUiThreadCallBack {
    public final VodInfoFullscreenFragment fragment;
    public final Video video;
    /**
     * True for a purchase, false for a rental; picks which message set the failure toast uses.
     */
    public final boolean buyMode;

    public VodInfoFullscreenFragmentClosure9(VodInfoFullscreenFragment fragment, FragmentActivity activity, Video video, boolean buyMode) {
        super(activity, false);
        this.fragment = fragment;
        this.video = video;
        this.buyMode = buyMode;
    }

    @Override // com.soldatec.android.streaming.SimplePhpUiThreadCallBack
    public final void onFailureUiThread(final Activity activity, CasError error) {
        CircularFlow$$ExternalSyntheticOutline0.m(new StringBuilder("Error on callCasFunction buyVideo: "), error.message, "VodInfoFullscreenFrag");
        // A shortage of funds is detected by substring match on the server text, so any other
        // wording falls through to the generic branches below.
        if (error.message.contains("Not enough money")) {
            if (this.buyMode) {
                Toast.makeText(activity, String.format(this.fragment.getString(R.string.vodInfoFullscreenFragment_notEnoughMoneyBuyError), this.video.getName()), 1).show();
            } else {
                Toast.makeText(activity, String.format(this.fragment.getString(R.string.vodInfoFullscreenFragment_notEnoughMoneyRentError), this.video.getName()), 1).show();
            }
        } else if (this.buyMode) {
            // The generic branch appends the raw server message after the localized text, and the
            // combined string is then formatted with the video name.
            Toast.makeText(activity, String.format(this.fragment.getString(R.string.vodInfoFullscreenFragment_buyError) + ": " + error.message, this.video.getName()), 1).show();
        } else {
            Toast.makeText(activity, String.format(this.fragment.getString(R.string.vodInfoFullscreenFragment_rentError) + ": " + error.message, this.video.getName()), 1).show();
        }
    }

    @Override // com.soldatec.android.streaming.SimplePhpUiThreadCallBack
    public final void onSuccessUiThread(final Activity activity, JSONObject result) {
        Log.i("VodInfoFullscreenFrag", "onSuccessUiThread on callCasFunction buyVideo: " + result.toString());
        // Reloads run as a queued background job rather than on the UI thread: video info first,
        // then client data.
        ThreadCenter.queueJob(new Job(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream") {
            @Override // com.soldatec.android.streaming.jobs.Job
            public final void exec() {
                DataStore.getInst().refreshVideosOrSeriesInfo(activity, VodInfoFullscreenFragmentClosure9.this.video.videoId);
                DataStore.getInst().refreshClientData(activity);
            }
        });
    }

    @Override // com.soldatec.android.streaming.SimplePhpUiThreadCallBack
    public final void onTimeoutUiThread(Activity activity) {
        Log.d("VodInfoFullscreenFrag", "timeout on callCasFunction buyVideo");
    }
}
