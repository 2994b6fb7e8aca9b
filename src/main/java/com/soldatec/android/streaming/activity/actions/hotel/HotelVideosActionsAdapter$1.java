/*
 * Runs on the UI thread after a video viewer has been opened. It makes the action list frame
 * visible first. It then looks up the viewer fragment by its tag and, if the fragment has a view,
 * makes that view focusable in touch mode, requests focus for it and brings it to the front. Each
 * lookup is checked for null, so a missing manager, fragment or view only skips the focus steps.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class HotelVideosActionsAdapter$1 implements Runnable {
    public final HotelVideosActionsAdapter adapter;

    public HotelVideosActionsAdapter$1(HotelVideosActionsAdapter hotelVideosActionsAdapter) {
        this.adapter = hotelVideosActionsAdapter;
    }

    @Override
    public final void run() {
        HotelVideosActionsAdapter hotelVideosActionsAdapter = this.adapter;
        // The frame is shown before the lookup, so it becomes visible even when the fragment
        // cannot be found yet.
        hotelVideosActionsAdapter.actionListFragment.actionListFrameLayout.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = hotelVideosActionsAdapter.actionListFragment.getFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("video_viewer_fragment");
            if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    // In touch mode, requestFocus fails on a view that is not focusable in touch
                    // mode, so this is set first.
                    view.setFocusableInTouchMode(true);
                    fragment.getView().requestFocus();
                    fragment.getView().bringToFront();
                }
            }
        }
    }
}
