/*
 * Handles a notification with no payload for one of two owners, chosen by classId. With 0,
 * MainActivity is told that streams and services were refreshed. With any other value, a runnable
 * built from the VideoFragment is queued on the UI thread through ThreadCenter, with a label that
 * names it as the inactivity dialog. It is queued only if the client configuration has a positive
 * inactivity timeout.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback
import com.soldatec.android.streaming.settings.ClientConfigSettings

class MainActivityExternalSyntheticLambda33(
    private val otherManagedExecutor: Any,
    private val classId: Int
) : INotificationNoDataCallback {
    override fun onNotification(data: Any?) {
        when (classId) {
            0 -> {
                val activity: MainActivity = otherManagedExecutor as MainActivity
                activity.onStreamsAndServicesRefreshed()
            }

            else -> {
                val videoFragment: VideoFragment = otherManagedExecutor as VideoFragment
                // A timeout of 0 or less turns this path off, so no runnable is queued.
                if (ClientConfigSettings.getInstance().inactivityTimeoutSec > 0) {
                    val runnable: Runnable = MainFragmentExternalSyntheticLambda24(videoFragment, 1)
                    ThreadCenter.runOnUiThread(runnable, "Show inactivity dialog")
                }
            }
        }
    }
}
