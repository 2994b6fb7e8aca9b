/*
 * Job at quick background priority that asks DataStore to refresh licenses for the given
 * MainActivity.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.jobs.Job
import com.soldatec.android.streaming.jobs.Priority

internal class RefreshLicensesJob(private val mainActivity: MainActivity) :
    Job(Priority.BACKGROUND_QUICK_NORMAL, "refreshing licenses") {
    override fun exec() {
        DataStore.getInst().refreshLicenses(mainActivity)
    }
}
