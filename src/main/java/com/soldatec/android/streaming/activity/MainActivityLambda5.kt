/*
 * Runnable whose classId 0 branch queues a data refresh job and reposts the activity's
 * periodicRefreshRunnable on its handler, forming a repeating refresh loop. Any other classId
 * maximizes the video fragment with false.
 */
package com.soldatec.android.streaming.activity

import android.os.Handler
import android.util.Log

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.data.RefreshDataJob
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.settings.ClientConfigSettings

// classId selects which of the merged lambda bodies runs on target
class MainActivityLambda5(val target: Any, val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                val store = DataStore.getInst()
                // The job is queued while holding the DataStore's lock.
                synchronized(store) {
                    Log.i("DataStore", "called periodicRefresh")
                    ThreadCenter.queueJob(RefreshDataJob(store, activity))
                }
                // reschedule the next periodic refresh
                val periodicRefreshHandler: Handler = activity.periodicRefreshHandler
                val periodicRefreshRunnable: MainActivityLambda5 = activity.periodicRefreshRunnable
                // Removing pending posts first keeps at most one queued refresh, so the loop
                // doesn't multiply. The delay is read from config on each run, so a changed value
                // takes effect on the next cycle.
                periodicRefreshHandler.removeCallbacks(periodicRefreshRunnable)
                periodicRefreshHandler.postDelayed(periodicRefreshRunnable,
                        ClientConfigSettings.getInstance().periodicRefreshDelayMsec.toLong())
            }
            else -> {
                val fragment = target as VideoFragment
                fragment.maximize(false)
            }
        }
    }
}
