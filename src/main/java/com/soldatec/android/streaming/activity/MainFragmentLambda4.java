/*
 * Home key callback bound to a fragment and a classId. classId 0 casts the target to MainFragment
 * and runs goHome on the UI thread; any other value removes the target from its parent fragment
 * manager.
 */
package com.soldatec.android.streaming.activity;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

/**
 * The home key: classId 0 brings the {@link MainFragment} back to its home screen, otherwise the fragment
 * (the DVB info overlay) closes itself.
 */
public final class MainFragmentLambda4 implements INotificationNoDataCallback {
    public final Fragment target;
    public final int classId;

    public MainFragmentLambda4(final Fragment target, final int classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    public void onNotification(final Object sender) {
        final Activity activity = target.getActivity();
        // A detached target has no UI thread to post to, so the notification is ignored.
        if (activity == null) {
            return;
        }
        if (classId == 0) {
            activity.runOnUiThread(((MainFragment) target)::goHome);
            return;
        }
        activity.runOnUiThread(() -> {
            // Checked again on the UI thread, since the fragment may have left between posting and
            // running.
            if (!target.isAdded()) {
                return;
            }
            final FragmentManager fragmentManager = target.getParentFragmentManager();
            // commitAllowingStateLoss lets the removal go through even after the state is saved,
            // without an IllegalStateException.
            fragmentManager.beginTransaction().remove(target).commitAllowingStateLoss();
        });
    }
}
