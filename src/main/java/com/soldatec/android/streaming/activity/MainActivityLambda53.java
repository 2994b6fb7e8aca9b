package com.soldatec.android.streaming.activity;

import android.util.Log;

import com.soldatec.android.streaming.dialog.DvbSearchTunerUmDialog;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

/**
 * Runs on the UI thread before a DVB search: classId 0 stops the playback (the search needs the tuner),
 * classId 2 opens the search dialog for a NIT search (the network information table changed).
 */
public final class MainActivityLambda53 implements Runnable {
    /** scan mode of {@link DvbSearchTunerUmDialog}: the NIT search from the main frequency that the dialog finds */
    private static final int SCAN_MODE_NIT = 5;

    public final MainActivity activity;
    public final int classId;

    public MainActivityLambda53(final MainActivity activity, final int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void run() {
        if (classId == 0) {
            NotificationCenter.fire(NotificationType.StopPlayback, activity, null);
            return;
        }
        if (activity.dvbSearchTunerUmDialog != null || activity.isFinishing() || activity.mIsStateAlreadySaved) {
            return;
        }
        try {
            activity.dvbSearchTunerUmDialog = DvbSearchTunerUmDialog.newInstance(SCAN_MODE_NIT);
            activity.dvbSearchTunerUmDialog.show(activity.getSupportFragmentManager(), "dvb_search_tuner_um_dialog");
            activity.lastDvbSearch = System.currentTimeMillis();
        } catch (IllegalStateException e) {
            activity.dvbSearchTunerUmDialog = null;
            Log.i("MainActivity", "startNitScan exception: " + e);
        }
    }
}
