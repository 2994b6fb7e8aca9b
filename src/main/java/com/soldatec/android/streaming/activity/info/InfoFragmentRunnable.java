/*
 * Runs one of three actions chosen by classId on an untyped target: 0 makes a FrameLayout visible,
 * 1 quits a HandlerThread, and any other value calls channelUp on a VideoFragment; a target of the
 * wrong type throws ClassCastException.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.HandlerThread;
import android.view.View;
import android.widget.FrameLayout;

import com.soldatec.android.streaming.activity.video.VideoFragment;

public final class InfoFragmentRunnable implements Runnable {
    public final Object target;
    public final int classId;

    public InfoFragmentRunnable(final Object target, final int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public void run() {
        switch (classId) {
            case 0:
            ((FrameLayout)target).setVisibility(View.VISIBLE);
            return;
            case 1:
            ((HandlerThread)target).quit();
            return;
            default:
            ((VideoFragment)target).channelUp();
            return;
        }
    }
}
