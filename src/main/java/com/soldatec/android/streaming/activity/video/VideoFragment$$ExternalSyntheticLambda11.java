/*
 * Callback for a failed catch-up recording delete. It moves to the UI thread through ThreadCenter,
 * where a VideoRecordingResultRunnable reports the result to the fragment.
 */
package com.soldatec.android.streaming.activity.video;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.VideoRecordingResultRunnable;

import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda11 implements INotificationNoDataCallback {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda11(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final void onNotification(Object obj) {
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        // The same deleteError resource is passed in both resource positions of the runnable.
        ThreadCenter.runOnUiThread(new VideoRecordingResultRunnable(videoFragment, R.string.player_VideoFragment_CatchupRecording_deleteError, R.string.player_VideoFragment_CatchupRecording_deleteError), "onDeleteRecordingCatchupTaskError");
    }
}
