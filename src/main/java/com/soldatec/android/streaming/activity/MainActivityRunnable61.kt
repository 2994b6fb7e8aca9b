/*
 * Shows a message from the CAS on MainActivity, or stores it for later when the activity's state
 * is already saved.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.notifications.datatypes.NewMessageFromCasData

public class MainActivityRunnable61(private val receiver: Any, private val classId: Int, private val argument: Any) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = receiver as MainActivity
                val data = argument as NewMessageFromCasData

                val message = data.message
                // While the state is saved, the message is kept in mPendingMessageFromCas and the
                // pending flag is set instead of showing a dialog.
                if (activity.mIsStateAlreadySaved) {
                    activity.mPendingShowNewMessageFromCasDialog = true
                    activity.mPendingMessageFromCas = message
                } else {
                    activity.runOnUiThread(MainActivityLambda43(activity, message, 0))
                }
            }
        }
    }
}
