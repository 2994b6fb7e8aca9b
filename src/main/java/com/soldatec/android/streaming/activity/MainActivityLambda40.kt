/*
 * Runnable that, depending on classId, starts MainActivity initialization, moves focus to a
 * MainFragment's view, or shows a VideoFragment notice that the program guide can't be used while
 * loading. target must be the type that the chosen branch casts to, or run throws
 * ClassCastException.
 */
package com.soldatec.android.streaming.activity

import android.app.AlertDialog
import android.app.Dialog
import android.util.Log

import com.bromteck.intv_vmax_digital.android.streaming.R
import com.soldatec.android.streaming.activity.video.VideoFragment

// classId selects which of the merged lambda bodies runs on target
class MainActivityLambda40(val target: Any, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                Log.i("MainActivity", "NetworkConnectedThread created")
                Log.i("MainActivity", "Connection available, starting Initialization")
                try {
                    // A NullPointerException from initialization is logged instead of escaping
                    // run, so the thread that runs this keeps going.
                    activity.startInitialization(false)
                } catch (e: NullPointerException) {
                    Log.e("MainActivity", "startInitialization Exception ", e)
                }
            }
            1 -> {
                MainActivity.tryToFocusView((target as MainFragment).mainFragmentView)
            }
            else -> {
                // Every classId other than 0 or 1 lands here.
                val fragment = target as VideoFragment
                val dialog: Dialog = AlertDialog.Builder(fragment.videoFragmentView.context,
                        R.style.WrapContentDialog).setMessage(R.string.epgUnableWhileLoadingMessage)
                        .setPositiveButton(R.string.ok, null).create()
                try {
                    // If showing throws IllegalStateException, it is only logged and the dialog is
                    // dropped.
                    dialog.show()
                } catch (e: IllegalStateException) {
                    Log.i("VideoFragment", "showEpgUnableWhileLoadingMessage exception: $e")
                }
            }
        }
    }
}
