/*
 * Runnable that sets the action list frame of the adapter's fragment to GONE, so the frame is
 * hidden and takes no layout space.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.view.View;

public final class HideActionListFrameRunnable implements Runnable {
    public final HotelImagesActionsAdapter adapter;

    public HideActionListFrameRunnable(HotelImagesActionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.actionListFragment.actionListFrameLayout.setVisibility(View.GONE);
    }
}
