/*
 * Key listener shared by two screens, picked by classId: 0 casts the listener to
 * ControllerViewHandler, and any other value casts it to AdvertsFragment. On the controller, a
 * plain key press on a navigation key only refreshes the controller's timeout timestamp and is
 * left to the focused view. Any other plain key press is passed to the controller listener, whose
 * result is returned. On the adverts row, left and right smooth-scroll one position from the last
 * fully visible advert, wrapping around at both ends, and Enter or center opens the current
 * advert. Key-up events, and on the controller any key with modifiers, return false so normal
 * handling carries on.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.actions.adverts.AdvertsFragment;
import com.soldatec.android.streaming.notifications.INotificationListener;

import java.util.Date;

public final class ControllerViewHandler$$ExternalSyntheticLambda40 implements View.OnKeyListener {
    private final int classId;
    private final INotificationListener listener;

    public ControllerViewHandler$$ExternalSyntheticLambda40(INotificationListener listener, int classId) {
        this.classId = classId;
        this.listener = listener;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled;
        switch (classId) {
            case 0:
                final ControllerViewHandler handler = (ControllerViewHandler) listener;
                handled = false;
                if (event.hasNoModifiers() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            // Navigation keys stay with the focused view but keep the controller open
                            handler.controllerTimeoutTimestamp = new Date();
                            break;
                        default:
                            // The controller listener's own result decides whether the key counts
                            // as handled.
                            return handler.controllerListener.onKeyEvent(event);
                    }
                }
                break;
            default:
                final AdvertsFragment fragment = (AdvertsFragment) listener;
                handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // With no fully visible advert nothing scrolls, but the key is still
                        // consumed.
                        if (fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
                            int next = 0;
                            // With 5 adverts and position 2 fully visible, this scrolls to 3. When
                            // position 4 is the last fully visible one, it takes the else branch
                            // and scrolls to 0, leaving next at 0.
                            if (fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() < fragment.advertsImageAdapter.getItemCount() - 1) {
                                next = fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1;
                                RecyclerView.LayoutManager linearLayoutManager = fragment.linearLayoutManager;
                                View rView = fragment.rvAdverts;
                                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(rView.getContext());
                                smoothScroller.setTargetPosition(next);
                                linearLayoutManager.startSmoothScroll(smoothScroller);

                            } else {
                                // wrap around to the first advert
                                RecyclerView.LayoutManager linearLayoutManager = fragment.linearLayoutManager;
                                View rView = fragment.rvAdverts;
                                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(rView.getContext());
                                smoothScroller.setTargetPosition(0);
                                linearLayoutManager.startSmoothScroll(smoothScroller);
                            }

                            // only video adverts keep the player view visible
                            if (fragment.advertsImageAdapter.get(next).type != 2) {
                                fragment.videoViewAdverts.setVisibility(View.INVISIBLE);
                            }
                        }
                        handled = true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
                            // wraps around to the last advert unless there is a previous one
                            int previous = fragment.linearLayoutManager.getItemCount() - 1;
                            if (fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() > 0) {
                                previous = fragment.linearLayoutManager.findLastCompletelyVisibleItemPosition() - 1;
                                RecyclerView.LayoutManager linearLayoutManager = fragment.linearLayoutManager;
                                View rView = fragment.rvAdverts;
                                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(rView.getContext());
                                smoothScroller.setTargetPosition(previous);
                                linearLayoutManager.startSmoothScroll(smoothScroller);
                            } else {
                                RecyclerView.LayoutManager linearLayoutManager = fragment.linearLayoutManager;
                                View rView = fragment.rvAdverts;
                                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(rView.getContext());
                                smoothScroller.setTargetPosition(previous);
                                linearLayoutManager.startSmoothScroll(smoothScroller);
                            }

                            if (fragment.advertsImageAdapter.get(previous).type != 2) {
                                fragment.videoViewAdverts.setVisibility(View.INVISIBLE);
                            }
                        }
                        handled = true;
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        fragment.rvAdverts.getRootView();
                        // Opens the advert at currentAdvertPosition, the fragment's record of the
                        // current advert, not the last fully visible position used for scrolling.
                        fragment.onClick(fragment.currentAdvertPosition);
                        handled = true;
                    }
                }
                break;
        }
        return handled;
    }
}
