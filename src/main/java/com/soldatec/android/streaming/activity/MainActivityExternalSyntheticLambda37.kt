/*
 * Marks MainActivity as initialized, then records the refresh time on the DataStore singleton and
 * queues a DataStore8 job through ThreadCenter.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.data.DataStore8
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityExternalSyntheticLambda37(
    private val activity: MainActivity
) : INotificationNoDataCallback {
    override fun onNotification(data: Any?) {
        // The flag is set first, so other handlers that check m_apk_initialized, such as the login
        // dialog path, see it already true.
        activity.m_apk_initialized = true
        var instance2 = DataStore.getInst()
        // The timestamp and the job are set and queued while holding the store's lock, so another
        // thread locking the same instance sees lastRefresh and the queued job together.
        synchronized(instance2) {
            instance2.lastRefresh = System.currentTimeMillis()
            ThreadCenter.queueJob(DataStore8(instance2, activity))
        }
    }
}
