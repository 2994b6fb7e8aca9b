/*
 * Dispatches a no-data notification by classId to the main activity, the EPG grid, the catch-up
 * group info fragment or the video fragment. Most branches read what they need from their target
 * and hand UI work to a runnable that runs on the UI thread or is posted to a view. The EPG grid
 * branch instead calls notifyDataSetChanged directly on the notifying thread.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment
import com.soldatec.android.streaming.activity.info.CatchupGroupInfoFragment
import com.soldatec.android.streaming.activity.info.CatchupGroupRefreshRunnable
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.dialog.`LoginDialog$$ExternalSyntheticLambda3`
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

// Shared notification callback; classId selects which owner's handler runs
class MainActivityLambda12(@JvmField val target: Any, @JvmField val classId: Int) : INotificationNoDataCallback {

    override fun onNotification(o: Any?) {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                // Both runnables are skipped while a tuner search dialog is open, while the
                // activity is finishing or once its saved-state flag is set. When they are queued,
                // step 0 comes before step 2, and runOnUiThread keeps that order.
                if (activity.dvbSearchTunerUmDialog == null && !activity.isFinishing
                    && !activity.mIsStateAlreadySaved
                ) {
                    activity.runOnUiThread(MainActivityLambda53(activity, 0))
                    activity.runOnUiThread(MainActivityLambda53(activity, 2))
                }
            }
            1 -> {
                val fragment = target as EpgGridFragment
                fragment.notifyDataSetChanged()
            }
            2 -> {
                val fragment = target as CatchupGroupInfoFragment
                val view = fragment.view
                val catchupGroup = fragment.catchupGroup
                val dayPointerIndex = fragment.dayPointerIndex
                val catchup = fragment.catchup
                // The fields are read once into locals. Without a view or a catch-up group,
                // nothing is posted, so a detached fragment ignores the notification.
                if (catchupGroup != null && view != null) {
                    view.post(CatchupGroupRefreshRunnable(fragment, catchupGroup, dayPointerIndex, catchup))
                }
            }
            else -> {
                val fragment = target as VideoFragment
                Log.i("VideoFragment", "called onPausePlayback()")
                ThreadCenter.runOnUiThread(`LoginDialog$$ExternalSyntheticLambda3`(fragment, 2), "onPausePlayback")
            }
        }
    }
}
