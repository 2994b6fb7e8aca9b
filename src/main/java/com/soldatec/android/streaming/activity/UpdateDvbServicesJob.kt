/*
 * High-priority job that refreshes DVB services in DataStore and then fires DvbSearchClosed.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.jobs.Job
import com.soldatec.android.streaming.jobs.Priority
import com.soldatec.android.streaming.notifications.NotificationCenter
import com.soldatec.android.streaming.notifications.NotificationType

internal class UpdateDvbServicesJob(private val mainActivity: MainActivity) :
    Job(Priority.FOREGROUND_HIGH, "update dvb services") {
    override fun exec() {
        DataStore.getInst().onDvbServicesRefreshed(mainActivity)
        // The notification is fired only after the refresh returns, so listeners react to the
        // updated service list.
        NotificationCenter.fire(NotificationType.DvbSearchClosed, this, null)
    }
}
