package com.soldatec.android.streaming.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The navigation drawer of the phone layout; opening it with a swipe can be switched off (while the video is
 * full screen), the menu key and the list entries still open and close it.
 */
public class MainDrawerLayout extends DrawerLayout {
    /**
     * Starts true, so swiping works until setSwipeOpenEnabled(false) is called.
     */
    public boolean swipeOpenEnabled = true;

    public MainDrawerLayout(final Context context) {
        super(context);
    }

    public MainDrawerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MainDrawerLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeOpenEnabled(final boolean enabled) {
        swipeOpenEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Returning false without calling super keeps the gesture from DrawerLayout. An open start
        // drawer still passes this check, so it can be swiped closed.
        if (!swipeOpenEnabled && !isDrawerOpen(androidx.core.view.GravityCompat.START)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Same condition as in onInterceptTouchEvent. Both paths must agree, or touches would
        // still reach the drawer through the other one.
        if (!swipeOpenEnabled && !isDrawerOpen(androidx.core.view.GravityCompat.START)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
