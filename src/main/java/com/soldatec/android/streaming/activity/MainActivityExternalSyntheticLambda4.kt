/*
 * Runnable that queues a DataStore9 job for MainActivity, then reschedules the activity's
 * refreshCatchupRunnable on its handler.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.data.DataStore9
import com.soldatec.android.streaming.jobs.ThreadCenter

class MainActivityExternalSyntheticLambda4(
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        var store = DataStore.getInst()
        // The job is queued while holding the store's lock, the same lock that other store updates
        // in these handlers take.
        synchronized(store) {
            ThreadCenter.queueJob(DataStore9(store, activity))
        }
        activity.refreshCatchupHandler.removeCallbacks(activity.refreshCatchupRunnable)
        // Removing first keeps only one pending refresh; 900000 ms is 15 minutes after this run.
        activity.refreshCatchupHandler.postDelayed(activity.refreshCatchupRunnable, 900000)
    }
}
