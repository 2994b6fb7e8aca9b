package com.soldatec.android.streaming.activity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.video.VideoFragment;

/** The player's answer to a deleted catch-up recording: refresh the controllers and tell the user. */
public final class MainFragmentRunnable38 implements Runnable {
    public final Object target;
    public final int classId;

    public MainFragmentRunnable38(final Object target, final int classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    public void run() {
        // The same id is given twice, so the user sees the same message either way.
        new VideoRecordingResultRunnable((VideoFragment) target,
                R.string.player_VideoFragment_CatchupRecording_deleteSuccess,
                R.string.player_VideoFragment_CatchupRecording_deleteSuccess).run();
    }
}
