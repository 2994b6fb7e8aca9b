package com.soldatec.android.streaming.activity

import androidx.profileinstaller.`ProfileInstallerInitializer$$ExternalSyntheticLambda2`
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
                if (activity.m_apk_initialized) {
                    activity.runOnUiThread(`ProfileInstallerInitializer$$ExternalSyntheticLambda2`(activity, 1))
                }
            }

            else -> {
                val exoPlayerView = (otherManagedExecutor as VideoFragment).exoPlayerView
                if (exoPlayerView != null) {
                    exoPlayerView.post(MainActivityExternalSyntheticLambda6(otherManagedExecutor, 3))
                } else {
                    otherManagedExecutor.videoView.post(MainActivityExternalSyntheticLambda7(otherManagedExecutor, 2))
                }
            }
        }
    }
}
