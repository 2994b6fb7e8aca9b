/*
 * Key listener that reacts only to centre and enter, on key-up. The first press sets the
 * fragment's hasBeenClicked flag, and a later press opens the advert at currentAdvertPosition.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.view.KeyEvent;
import android.view.View;

public final class AdvertsFragmentLambda7 implements View.OnKeyListener {
    public final AdvertsFragment fragment;

    public AdvertsFragmentLambda7(AdvertsFragment advertsFragment) {
        this.fragment = advertsFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        AdvertsFragment advertsFragment = this.fragment;
        boolean handled;
        // DPAD center or enter
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Key-down of these keys is consumed but does nothing, so a held key does not repeat
            // the action.
            if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                // act once per press, on key up
            } else if (!advertsFragment.hasBeenClicked) {
                advertsFragment.hasBeenClicked = true;
            } else {
                advertsFragment.rvAdverts.getRootView();
                advertsFragment.onClick(advertsFragment.currentAdvertPosition);
            }
            handled = true;
        } else {
            // All other keys pass through to default handling.
            handled = false;
        }
        return handled;
    }
}
