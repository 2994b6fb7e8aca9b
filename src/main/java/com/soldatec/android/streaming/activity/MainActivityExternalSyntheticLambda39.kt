/*
 * Runnable whose work depends on classId. With 0, it resets MainActivity's
 * doubleBackToExitPressedOnce flag. With any other value, it passes a View to
 * MainActivity.tryToFocusView.
 */
package com.soldatec.android.streaming.activity

import android.view.KeyEvent
import android.view.View

class MainActivityExternalSyntheticLambda39(
    private val callback: KeyEvent.Callback,
    private val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                // Once this flag is reset, a single back press counts as the first of a pair
                // again.
                val activity: MainActivity = callback as MainActivity
                activity.doubleBackToExitPressedOnce = false
            }

            else -> {
                val view: View = callback as View
                MainActivity.tryToFocusView(view)
            }
        }
    }
}
