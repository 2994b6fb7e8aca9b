package com.soldatec.android.streaming.activity;

import android.util.Log;

/** Refresh was pressed before the DRM was ready: start the initialization again (classId 0). */
public final class MainActivityRunnable56 implements Runnable {
    public final MainActivity activity;
    public final int classId;

    public MainActivityRunnable56(final MainActivity activity, final int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void run() {
        // classId is not read, so every value restarts the initialization.
        Log.i("MainActivity", "onRefreshClicked, restarting the initialization");
        // false is passed unchanged. Its meaning is decided inside startInitialization.
        activity.startInitialization(false);
    }
}
