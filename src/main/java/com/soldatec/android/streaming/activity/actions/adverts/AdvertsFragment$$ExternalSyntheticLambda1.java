/*
 * Scroll listener that records which advert is now fully shown. It stores the item's adapter
 * position and adId on the fragment without touching dots or timers.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.view.View;

public final /* synthetic */ class AdvertsFragment$$ExternalSyntheticLambda1 implements View.OnScrollChangeListener {
    public final /* synthetic */ AdvertsFragment fragment;

    public /* synthetic */ AdvertsFragment$$ExternalSyntheticLambda1(AdvertsFragment advertsFragment) {
        this.fragment = advertsFragment;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        AdvertsFragment advertsFragment = this.fragment;
        int findLastCompletelyVisibleItemPosition = advertsFragment.linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // findLastCompletelyVisibleItemPosition returns -1 while no item is fully on screen, for
        // example mid-swipe, so partial states are ignored.
        if (findLastCompletelyVisibleItemPosition >= 0) {
            // Reading the advert only when the position changes avoids an adapter lookup on every
            // scroll pixel.
            if (advertsFragment.currentAdvertPosition != findLastCompletelyVisibleItemPosition) {
                advertsFragment.currentAdvertPosition = findLastCompletelyVisibleItemPosition;
                advertsFragment.currentAdvertId = advertsFragment.advertsImageAdapter.get(findLastCompletelyVisibleItemPosition).adId;
            }
        }
    }
}
