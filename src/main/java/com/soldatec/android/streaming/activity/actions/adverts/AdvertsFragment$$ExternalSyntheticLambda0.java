/*
 * Forwards each scroll of the view it is attached to to the fragment's updateAdvertLayout, which
 * syncs the page dots and the rotation timer.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.view.View;

public final /* synthetic */ class AdvertsFragment$$ExternalSyntheticLambda0 implements View.OnScrollChangeListener {
    public final /* synthetic */ AdvertsFragment fragment;

    public /* synthetic */ AdvertsFragment$$ExternalSyntheticLambda0(AdvertsFragment advertsFragment) {
        this.fragment = advertsFragment;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        AdvertsFragment advertsFragment = this.fragment;
        // Runs on every scroll callback; updateAdvertLayout only reschedules the timer when the
        // fully visible advert changes.
        advertsFragment.updateAdvertLayout();
    }
}
