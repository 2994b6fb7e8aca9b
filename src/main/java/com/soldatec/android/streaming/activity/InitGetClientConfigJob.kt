/*
 * Background job that runs DataStore.initGetClientConfig for the given MainActivity when the job
 * queue executes it.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.jobs.Job
import com.soldatec.android.streaming.jobs.Priority

internal class InitGetClientConfigJob(private val mainActivity: MainActivity) :
    Job(Priority.BACKGROUND_SLOW_NORMAL, "initGetClientConfig") {
    override fun exec() {
        DataStore.getInst().initGetClientConfig(mainActivity)
    }
}
