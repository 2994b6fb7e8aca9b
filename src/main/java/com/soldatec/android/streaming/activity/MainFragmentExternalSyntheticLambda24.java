/*
 * Opens AutoStopDialog with a 60-second countdown through the parent fragment manager of the
 * VideoFragment held as target. It does nothing when the dialog is already open, nothing is
 * playing, the playback was already stopped for inactivity or the fragment can't take a
 * transaction.
 */
package com.soldatec.android.streaming.activity;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.dialog.AutoStopDialog;

/** Nobody used the remote for the configured time while a video plays: ask whether somebody still watches. */
public final class MainFragmentExternalSyntheticLambda24 implements Runnable {
    /** seconds until the playback stops when nobody answers */
    private static final int COUNTDOWN_SECONDS = 60;

    public final Object target;
    public final int classId;

    public MainFragmentExternalSyntheticLambda24(final Object target, final int classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    public void run() {
        final VideoFragment videoFragment = (VideoFragment) target;
        // Any one of these conditions is enough to skip the dialog.
        if (AutoStopDialog.isInstanceOpened || videoFragment.currentVideo == null || videoFragment.stoppedByInactivity
                || !videoFragment.isAdded()
                || videoFragment.mIsStateAlreadySaved) {
            return;
        }
        final FragmentManager fragmentManager = videoFragment.getParentFragmentManager();
        // Showing a dialog after the state is saved would throw, so it is skipped.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        // show can still throw IllegalStateException; the exception is only logged and no dialog
        // appears.
        try {
            AutoStopDialog.newInstance(COUNTDOWN_SECONDS).show(fragmentManager, "auto_stop_dialog");
        } catch (IllegalStateException e) {
            Log.i("VideoFragment", "showInactivityDialog exception: " + e);
        }
    }
}
