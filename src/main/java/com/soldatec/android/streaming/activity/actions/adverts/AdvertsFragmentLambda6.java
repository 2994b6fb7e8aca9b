/*
 * Key listener for the advert list that runs a two-stage selection. The first centre or enter
 * press only sets the fragment's hasBeenClicked flag. While that flag is set, the left and right
 * pad keys smooth-scroll the list by one advert and wrap around at either end. Each step reads the
 * last fully visible position from the fragment's layout manager, so scrolling is relative to what
 * is on screen. A second centre or enter press opens the advert at the fragment's
 * currentAdvertPosition, and back clears the flag.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;


public final class AdvertsFragmentLambda6 implements View.OnKeyListener {
    public final AdvertsFragment fragment;

    public AdvertsFragmentLambda6(AdvertsFragment advertsFragment) {
        this.fragment = advertsFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        AdvertsFragment advertsFragment = this.fragment;
        boolean handled = false;
        // Only key-down events act. Key-up events, and keys other than centre and enter while the
        // flag is clear, fall through and return false.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            boolean hasBeenClicked = advertsFragment.hasBeenClicked;
            if (hasBeenClicked && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // DPAD right: scroll to the next advert, wrapping around to the first one
                if (advertsFragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() != -1) {
                    // Stays 0 when the last fully visible item is already the final one, so the
                    // list wraps back to the start. Example: with 5 adverts, position 4 visible
                    // gives target 0 and position 2 gives 3.
                    int targetPosition = 0;
                    if (advertsFragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() < advertsFragment.advertsImageAdapter.getItemCount() - 1) {
                        targetPosition = advertsFragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1;
                        RecyclerView.LayoutManager layoutManager = advertsFragment.linearLayoutManager;
                        View rvAdverts = advertsFragment.rvAdverts;
                        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(rvAdverts.getContext());
                        smoothScroller.setTargetPosition(targetPosition);
                        layoutManager.startSmoothScroll(smoothScroller);
                    } else {
                        RecyclerView.LayoutManager layoutManager = advertsFragment.linearLayoutManager;
                        View rvAdverts = advertsFragment.rvAdverts;
                        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(rvAdverts.getContext());
                        smoothScroller.setTargetPosition(0);
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                    // Hides the video view when the advert being scrolled to is not type 2, the
                    // type the adapter shows as video.
                    if (advertsFragment.advertsImageAdapter.get(targetPosition).type != 2) {
                        advertsFragment.videoViewAdverts.setVisibility(View.INVISIBLE);
                    }
                }
                // The key is consumed even when no item is fully visible (position -1), in which
                // case nothing scrolls.
                handled = true;
            } else if (hasBeenClicked && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // DPAD left: scroll to the previous advert, wrapping around to the last one
                if (advertsFragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() != -1) {
                    // Defaults to the final item, which is used when position 0 is the last fully
                    // visible one, so left wraps around. Example: with 5 items, position 0 gives
                    // target 4 and position 3 gives 2.
                    int targetPosition = advertsFragment.linearLayoutManager.getItemCount() - 1;
                    if (advertsFragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() > 0) {
                        targetPosition = advertsFragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() - 1;
                        RecyclerView.LayoutManager layoutManager = advertsFragment.linearLayoutManager;
                        View rvAdverts = advertsFragment.rvAdverts;
                        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(rvAdverts.getContext());
                        smoothScroller.setTargetPosition(targetPosition);
                        layoutManager.startSmoothScroll(smoothScroller);
                    } else {
                        RecyclerView.LayoutManager layoutManager = advertsFragment.linearLayoutManager;
                        View rvAdverts = advertsFragment.rvAdverts;
                        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(rvAdverts.getContext());
                        smoothScroller.setTargetPosition(targetPosition);
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                    if (advertsFragment.advertsImageAdapter.get(targetPosition).type != 2) {
                        advertsFragment.videoViewAdverts.setVisibility(View.INVISIBLE);
                    }
                }
                handled = true;
            } else if (hasBeenClicked && keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
                // Back key leaves the selection mode; every other key except centre/enter is consumed
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    advertsFragment.hasBeenClicked = false;
                }
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // The first press only sets the flag; the advert opens on the next press.
                if (!hasBeenClicked) {
                    advertsFragment.hasBeenClicked = true;
                } else {
                    advertsFragment.rvAdverts.getRootView();
                    // Opens the advert at the fragment's tracked current position, not at the
                    // scroll target computed in the branches above.
                    advertsFragment.onClick(advertsFragment.currentAdvertPosition);
                }
                handled = true;
            }
        }
        return handled;
    }
}
