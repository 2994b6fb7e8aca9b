/*
 * Handles a notification with no payload for one of two owners, chosen by classId. With 0,
 * MainActivity.setStreamingLicense is started with an iterator over the DataStore licenses and
 * three zero arguments. With any other value, the VideoFragment logs and does nothing if its state
 * is already saved. Otherwise it posts work to exoPlayerView when it exists, or different work to
 * videoView.
 */
package com.soldatec.android.streaming.activity

import android.util.Log
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.activity.video.`VideoFragment$$ExternalSyntheticLambda59`
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityExternalSyntheticLambda36(
    private val otherManagedExecutor: Any,
    private val classId: Int
) : INotificationNoDataCallback {
    override fun onNotification(data: Any?) {
        when (classId) {
            0 -> {
                val activity: MainActivity = otherManagedExecutor as MainActivity
                // Each notification builds a fresh iterator, so the licenses are walked from their
                // start.
                activity.setStreamingLicense(DataStore.getInst().licenses.iterator(), 0, 0, 0)
            }

            else -> {
                val videoFragment: VideoFragment = otherManagedExecutor as VideoFragment
                // Once the fragment's state is saved, the notification only produces a debug log
                // line.
                if (videoFragment.mIsStateAlreadySaved) {
                    Log.d("VideoFragment", "state is already saved")
                } else {
                    val exoPlayerView = videoFragment.exoPlayerView
                    if (exoPlayerView != null) {
                        exoPlayerView.post(MainFragmentExternalSyntheticLambda25(videoFragment, 2))
                    } else {
                        videoFragment.videoView.post(`VideoFragment$$ExternalSyntheticLambda59`(videoFragment))
                    }
                }
            }
        }
    }
}
