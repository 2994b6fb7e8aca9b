/*
 * A runnable that hides the action list frame layout, the frame that HotelVideosActionsAdapter$1
 * makes visible when a viewer opens.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import android.view.View;

public final class HotelVideosActionsAdapter$2 implements Runnable {
    public final HotelVideosActionsAdapter adapter;

    public HotelVideosActionsAdapter$2(HotelVideosActionsAdapter hotelVideosActionsAdapter) {
        this.adapter = hotelVideosActionsAdapter;
    }

    @Override
    public final void run() {
        this.adapter.actionListFragment.actionListFrameLayout.setVisibility(View.GONE);
    }
}
