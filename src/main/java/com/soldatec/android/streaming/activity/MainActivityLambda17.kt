/*
 * Dispatches a no-data notification by classId. The main activity queues a runnable on its UI
 * thread, the EPG grid refreshes its data, and any other classId dismisses a restart playback
 * dialog.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment
import com.soldatec.android.streaming.dialog.RestartPlaybackDialog
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

// Shared notification callback; classId selects which owner's handler runs
class MainActivityLambda17(@JvmField val target: Any, @JvmField val classId: Int) : INotificationNoDataCallback {

    override fun onNotification(o: Any?) {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                activity.runOnUiThread(MainActivityLambda50(activity, 0))
            }
            // Unlike the activity branch, the grid and dialog branches act on the notifying thread
            // without switching to the UI thread.
            1 -> {
                val fragment = target as EpgGridFragment
                fragment.notifyDataSetChanged()
            }
            else -> {
                val fragment = target as RestartPlaybackDialog
                fragment.dismiss()
            }
        }
    }
}
