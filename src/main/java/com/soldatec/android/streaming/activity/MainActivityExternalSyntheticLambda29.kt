/*
 * Handles a notification with no payload for one of two owners, chosen by classId. With 0,
 * MainActivity shows the login dialog on the UI thread, but only once m_apk_initialized is set.
 * With any other value, the VideoFragment posts work to exoPlayerView when it exists, and
 * otherwise posts different work to videoView.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityExternalSyntheticLambda29(
    private val otherManagedExecutor: Any,
    private val classId: Int
) : INotificationNoDataCallback {
    override fun onNotification(data: Any?) {
        when (classId) {
            0 -> {
                val activity: MainActivity = otherManagedExecutor as MainActivity
                // Before initialization has finished, the notification is dropped silently rather
                // than queued for later.
                if (activity.m_apk_initialized) {
                    activity.runOnUiThread { activity.showLoginDialog() }
                }
            }

            else -> {
                // The smart cast from this line lets the else branch below read videoView from the
                // same VideoFragment.
                val exoPlayerView = (otherManagedExecutor as VideoFragment).exoPlayerView
                if (exoPlayerView != null) {
                    exoPlayerView.post(MainActivityExternalSyntheticLambda6(otherManagedExecutor, 3))
                } else {
                    otherManagedExecutor.videoView.post(MainActivityRunnable7(otherManagedExecutor, 2))
                }
            }
        }
    }
}
