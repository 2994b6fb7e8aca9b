/*
 * Handles a notification with no payload for one of two owners, chosen by classId. With 0,
 * MainActivity is told that streams and services were refreshed. With any other value, the
 * VideoFragment fires a PlayVideo notification for its current video through NotificationCenter,
 * with the fragment as the sender. The retry count is one higher than the fragment's
 * failRetryCounter.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback
import com.soldatec.android.streaming.notifications.NotificationCenter
import com.soldatec.android.streaming.notifications.NotificationType
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData

class MainActivityExternalSyntheticLambda34(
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
                // The counter is not changed here; the incremented value travels in the payload.
                // For example, failRetryCounter 2 produces PlayVideoData with count 3, and whoever
                // handles PlayVideo decides what to do with it.
                NotificationCenter.fire(
                    NotificationType.PlayVideo,
                    videoFragment,
                    PlayVideoData(videoFragment.currentVideo, false, videoFragment.failRetryCounter + 1)
                )
            }
        }
    }
}
