/*
 * Shows the menu adverts layout when visible is true; otherwise removes it from layout.
 */
package com.soldatec.android.streaming.activity

import android.view.View

public class MainActivityRunnable68(private val activity: MainActivity, private val visible: Boolean) : Runnable {
    override fun run() {
        activity.menuAdvertsLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }
}
