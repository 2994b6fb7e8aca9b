/*
 * Insets listener that pads the activity's home content. While the video fragment is not in the
 * foreground and picture-in-picture is off, the top padding clears the status bar and the bottom
 * padding clears the navigation bar; otherwise all padding is removed. Insets are returned
 * unchanged in both cases.
 */
package com.soldatec.android.streaming.activity

import android.view.View
import android.view.WindowInsets

import com.soldatec.android.streaming.Utils

class MainActivityLambda46(val activity: MainActivity, val minTopPadding: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val videoFragment = activity.videoFragment
        if (!videoFragment.isInForeground && !activity.isInPictureInPictureMode) {
            val systemWindowInsetTop = insets.systemWindowInsetTop
            val identifier = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            // Example: if Utils.pxToDp gives 24 for the status bar height, topPadding is 44, and
            // with minTopPadding 50 the max below sets 50. Without the resource, the raw inset top
            // is used.
            val topPadding = if (identifier > 0)
                Utils.pxToDp(activity, activity.resources.getDimensionPixelSize(identifier)) + 20
            else systemWindowInsetTop
            activity.homeContent.paddingLeft
            activity.homeContent.paddingRight
            activity.getNavigationBarHeight()
            activity.getNavigationBarHeight()
            val homeContent: View = activity.homeContent
            homeContent.setPadding(homeContent.paddingLeft, Math.max(topPadding, minTopPadding),
                    activity.homeContent.paddingRight, activity.getNavigationBarHeight())
        } else {
            activity.homeContent.setPadding(0, 0, 0, 0)
            activity.homeContent.paddingLeft
            insets.systemWindowInsetTop
            activity.homeContent.paddingRight
            insets.systemWindowInsetBottom
        }
        return insets
    }
}
