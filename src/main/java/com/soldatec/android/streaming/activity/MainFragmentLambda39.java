package com.soldatec.android.streaming.activity;

import com.soldatec.android.streaming.activity.video.VideoFragment;

/** A catch-up recording was created: the player's record button shows it (no message). */
public final class MainFragmentLambda39 implements Runnable {
    public final Object target;
    public final int classId;

    public MainFragmentLambda39(final Object target, final int classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    public void run() {
        // Both message ids are 0, so the controllers are refreshed and shown without a toast.
        new VideoRecordingResultRunnable((VideoFragment) target, 0, 0).run();
    }
}
