/*
 * Turns a check on the page-dot RadioGroup into a scroll of the advert list. The index of the
 * checked dot among the group's children is used as the adapter position.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.view.View;
import android.widget.RadioGroup;

public final /* synthetic */ class AdvertsFragment$$ExternalSyntheticLambda2 implements RadioGroup.OnCheckedChangeListener {
    public final /* synthetic */ AdvertsFragment fragment;

    public /* synthetic */ AdvertsFragment$$ExternalSyntheticLambda2(AdvertsFragment advertsFragment) {
        this.fragment = advertsFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        AdvertsFragment advertsFragment = this.fragment;
        int childCount = advertsFragment.imageCounter.getChildCount();
        // Dots are added in advert order, so child index i equals adapter position i. A cleared
        // check passes -1, which matches no generated id, so nothing scrolls.
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = advertsFragment.imageCounter.getChildAt(i2);
            if (childAt != null) {
                if (childAt.getId() == i) {
                    advertsFragment.linearLayoutManager.smoothScrollToPosition(advertsFragment.rvAdverts, null, i2);
                    // Ids are unique per dot, so the first match is the only one.
                    return;
                }
            }
        }
    }
}
