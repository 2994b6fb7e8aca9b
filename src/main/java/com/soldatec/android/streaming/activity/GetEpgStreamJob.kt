/*
 * Job that reloads client config through DataStore.initGetClientConfig, using the MainActivity
 * held by the finishing initialization callback.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.jobs.Job
import com.soldatec.android.streaming.jobs.Priority

internal class GetEpgStreamJob (private val callback: FinishInitializationCallback) :
    Job(Priority.BACKGROUND_SLOW_NORMAL, "getEpgStream") {
    override fun exec() {
        DataStore.getInst().initGetClientConfig(callback.mainActivity)
    }
}
