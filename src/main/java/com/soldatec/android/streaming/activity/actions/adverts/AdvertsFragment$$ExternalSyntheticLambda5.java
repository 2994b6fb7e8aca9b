/*
 * Shows a border around the advert fragment's view while it has focus and removes it when focus
 * leaves.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.view.View;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final /* synthetic */ class AdvertsFragment$$ExternalSyntheticLambda5 implements View.OnFocusChangeListener {
    public final /* synthetic */ AdvertsFragment fragment;

    public /* synthetic */ AdvertsFragment$$ExternalSyntheticLambda5(AdvertsFragment advertsFragment) {
        this.fragment = advertsFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        AdvertsFragment advertsFragment = this.fragment;
        // getClass() throws at once if the held fragment reference is null.
        advertsFragment.getClass();
        if (z) {
            // Passing a null theme loads the drawable without applying any theme attributes.
            advertsFragment.advertFragmentView.setBackground(advertsFragment.getResources().getDrawable(R.drawable.advert_border, null));
            return;
        }
        advertsFragment.advertFragmentView.setBackground(null);
    }
}
