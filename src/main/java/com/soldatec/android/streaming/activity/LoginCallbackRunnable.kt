/*
 * Runnable whose work is picked by classId, with f0 cast to the type each case needs. Case 0
 * clears MainActivity's double-back-to-exit flag. Case 1 refreshes a services row's adapter. Any
 * other id runs a blocking countdown for a ControllerViewHandler.
 */
package com.soldatec.android.streaming.activity

import android.view.View

import com.bromteck.intv_vmax_digital.android.streaming.R
import com.soldatec.android.streaming.activity.actions.service.ServicesActionRow
import com.soldatec.android.streaming.activity.actions.service.ServicesActionsAdapter
import com.soldatec.android.streaming.activity.video.ControllerViewHandler
import com.soldatec.android.streaming.helpers.LogHelper

import java.util.Date

internal class LoginCallbackRunnable(private val f0: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                (f0 as LoginDialogCallbackImpl).mainActivity.doubleBackToExitPressedOnce = false
            }
            1 -> {
                val holder = f0 as ServicesActionRow
                val adapter = holder.adapter as ServicesActionsAdapter
                adapter.update(holder.rvElements)
            }
            else -> {
                // The loop sleeps on the calling thread and touches views only through
                // controllerView.post, so it must run off the UI thread.
                val handler : ControllerViewHandler = f0 as ControllerViewHandler
                // Deadline is controllerTimeoutTimestamp plus controllerCurrentTimeout. With a
                // timestamp of 10,000 ms, a timeout of 5,000 and now at 12,000, the label shows
                // 3,000 ms remaining. A refresh comes about every 700 ms until the deadline
                // passes.
                while(handler.controllerTimeoutTimestamp!!.time +
                    handler.controllerCurrentTimeout!! > Date().time) {
                        try {
                            handler.controllerView!!.post {
                                handler.countDownTextView!!.text =
                                    handler.millisecondsToTimeString(
                                        handler.controllerTimeoutTimestamp!!.time +
                                                handler.controllerCurrentTimeout!! - Date().time
                                    )
                            }
                            Thread.sleep(700)
                        } catch (e: InterruptedException) {
                            LogHelper.e(TAG, e.toString())
                        }
                }
                handler.controllerView!!.post {
                    // Once time is up the countdown views are hidden and the exit button shown,
                    // but only when both the back and exit buttons exist.
                    if(handler.getBackbutton() != null && handler.getExitbutton() != null) {
                        handler.countDownLabelTextView!!.visibility = View.GONE
                        handler.countDownTextView!!.visibility = View.GONE
                        handler.getBackbutton()!!.setText(R.string.back)
                        handler.getExitbutton()!!.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = "MainActivity"
    }
}
