/*
 * Asks MainActivity to update its navigation options menu.
 */
package com.soldatec.android.streaming.activity

public class MainActivityRunnable66(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.updateNavigationOptionsMenu()
    }
}
