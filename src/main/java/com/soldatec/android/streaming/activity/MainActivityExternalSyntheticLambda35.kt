/*
 * Handles a notification with no payload for one of two owners, chosen by classId. With 0,
 * MainActivity posts a MainActivityRunnable69 to the UI thread, but only while its state has not
 * been saved. With any other value, the VideoFragment stops playback.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityExternalSyntheticLambda35(
    private val otherManagedExecutor: Any,
    private val classId: Int
) : INotificationNoDataCallback {
    override fun onNotification(data: Any?) {
        when (classId) {
            0 -> {
                val activity: MainActivity = otherManagedExecutor as MainActivity
                // After the activity's state is saved, the notification is ignored instead of
                // running UI work then.
                if (!activity.mIsStateAlreadySaved) {
                    activity.runOnUiThread(MainActivityRunnable69(activity, 0))
                }
            }

            else -> {
                val videoFragment: VideoFragment = otherManagedExecutor as VideoFragment
                videoFragment.onStopPlayback()
            }
        }
    }
}
