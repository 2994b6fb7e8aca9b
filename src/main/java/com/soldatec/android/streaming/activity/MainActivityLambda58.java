package com.soldatec.android.streaming.activity;

import android.view.View;

import com.soldatec.android.streaming.activity.video.VideoFragment;

/**
 * classId 0: the DVB services were refreshed, update the menu and the home screen of the {@link MainActivity};
 * otherwise: the fingerprint is no longer requested, hide it in the {@link VideoFragment}.
 */
public final class MainActivityLambda58 implements Runnable {
    public final Object receiver;
    public final int classId;

    public MainActivityLambda58(final Object receiver, final int classId) {
        this.receiver = receiver;
        this.classId = classId;
    }

    @Override
    public void run() {
        // classId picks both the action and the receiver's type. A mismatched pair throws
        // ClassCastException.
        if (classId == 0) {
            final MainActivity activity = (MainActivity) receiver;
            activity.updateNavigationOptionsMenu();
            // The menu is refreshed even while mainFragment is still null.
            if (activity.mainFragment != null) {
                activity.mainFragment.onChannelListChanged();
            }
        } else {
            final VideoFragment videoFragment = (VideoFragment) receiver;
            // With a null view there is nothing to hide.
            if (videoFragment.tvFingerprintView != null) {
                videoFragment.tvFingerprintView.setVisibility(View.GONE);
            }
        }
    }
}
