/*
 * Runnable that, for classId 0, shows a logout confirmation dialog whose positive button runs
 * MainActivityLambda51 and whose negative button only dismisses. Any other classId replays the
 * VideoFragment's current video and URL with true.
 */
package com.soldatec.android.streaming.activity

import android.app.AlertDialog
import android.app.Dialog
import android.util.Log

import com.bromteck.intv_vmax_digital.android.streaming.R
import com.soldatec.android.streaming.activity.video.VideoFragment

// classId selects which of the merged lambda bodies runs on target
class MainActivityLambda50(val target: Any, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                val builder = AlertDialog.Builder(activity, R.style.WrapContentDialog)
                        .setTitle(R.string.logoutConfirmation_title)
                        .setNegativeButton(R.string.logoutConfirmation_negativeButton, null)
                        .setPositiveButton(R.string.logoutConfirmation_positiveButton,
                                MainActivityLambda51(activity))
                builder.setMessage(R.string.logoutConfirmation_message)
                val dialog: Dialog = builder.create()
                try {
                    // An IllegalStateException from show is logged and the dialog is dropped.
                    dialog.show()
                } catch (e: IllegalStateException) {
                    Log.i("MainActivity", "logout exception: $e")
                }
            }
            else -> {
                val fragment = target as VideoFragment
                // Both current values are read from the fragment at run time, not when the
                // runnable was made.
                fragment.play(fragment.currentVideo, fragment.currentVideoUrl, true)
            }
        }
    }
}
