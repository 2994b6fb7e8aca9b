/*
 * With flags 0 it recreates the main activity on its UI thread. Any other value posts a runnable,
 * built from the video fragment with argument 0, through ThreadCenter under the delete-success
 * label.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.activity.video.`VideoFragment$$ExternalSyntheticLambda49`
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityCallback25 : INotificationNoDataCallback {
    constructor(_target: Any?, _flags: Int) {
        target = _target
        flags = _flags
    }
    val target: Any?
    val flags: Int
    override fun onNotification(dataIn: Any?) {
        when (flags) {
            // recreate() is wrapped in runOnUiThread so it runs on the activity's main thread; it
            // tears down and rebuilds the activity.
            0 -> (target as MainActivity).runOnUiThread { (target as MainActivity).recreate() }
            else -> {
                var videoFragment: VideoFragment = target as VideoFragment
                ThreadCenter.runOnUiThread(`VideoFragment$$ExternalSyntheticLambda49`(videoFragment, 0), "onDeleteRecordingCatchupEventTaskSuccess")
            }
        }
    }
}
