/*
 * Dispatches a payloadless notification by flags. With 0 it queues a license refresh job for the
 * main activity, and with 1 it tells an EPG search fragment that streams or services were
 * refreshed. Any other value posts a recording result runnable for a video fragment on the UI
 * thread.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.actions.epg_search.EpgSearchFragment
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityCallback22 : INotificationNoDataCallback {
    constructor(_target: Any?, _flags: Int) {
        target = _target
        flags = _flags
    }
    val target: Any?
    val flags: Int
    override fun onNotification(dataIn: Any?) {
        when (flags) {
            0 -> {
                var mainActivity: MainActivity = target as MainActivity
                ThreadCenter.queueJob(RefreshLicensesJob(mainActivity))
            }
            1 -> {
                var epgSearchFragment: EpgSearchFragment =
                    target as EpgSearchFragment
                epgSearchFragment.onStreamOrServiceRefreshed()
            }
            else -> {
                var videoFragment: VideoFragment =
                    target as VideoFragment
                // Both resource arguments are 0 here, whereas the sibling error callbacks pass
                // string resource ids.
                ThreadCenter.runOnUiThread(VideoRecordingResultRunnable(videoFragment, 0, 0), "onRecordingCatchupEventTaskCreated")
            }
        }
    }
}
