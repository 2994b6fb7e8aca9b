/*
 * Dispatches a no-data notification by classId. The main activity moves its task to the
 * background. The video fragment queues UI-thread work labelled for a created catch-up recording
 * task. Any other classId dismisses the connection test dialog, allowing state loss.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.dialog.TestConnectionDialog
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

// Shared notification callback; classId selects which owner's handler runs
class MainActivityLambda18(@JvmField val target: Any, @JvmField val classId: Int) : INotificationNoDataCallback {

    override fun onNotification(o: Any?) {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                // Passing true moves the whole task back even when this activity is not the task's
                // root.
                activity.moveTaskToBack(true)
            }
            1 -> {
                val fragment = target as VideoFragment
                ThreadCenter.runOnUiThread(MainFragmentLambda39(fragment, 1), "onRecordingCatchupTaskCreated")
            }
            else -> {
                val fragment = target as TestConnectionDialog
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
