package com.soldatec.android.streaming.activity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.video.VideoFragment;

/** The player's answer to a failed catch-up recording request: refresh the controllers and tell the user. */
public final class MainFragmentRunnable32 implements Runnable {
    public final Object target;
    public final int classId;

    public MainFragmentRunnable32(final Object target, final int classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    public void run() {
        // Utils.getUserText chooses between the two messages. messageRes is non-zero, so a toast
        // appears whenever the player has a view.
        new VideoRecordingResultRunnable((VideoFragment) target,
                R.string.player_VideoFragment_Recording_cantRecordErrorUser,
                R.string.player_VideoFragment_Recording_cantRecordError).run();
    }
}
