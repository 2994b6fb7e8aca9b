/*
 * Handles a notification with no payload in one of three ways, chosen by classId. With 0, it asks
 * the DataStore singleton to refresh ads for MainActivity. With 1, it updates a
 * HotelVideosActionRow. With any other value, it posts a MainActivityLambda50 runnable to the
 * VideoFragment's player view.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.actions.hotel.HotelVideosActionRow
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.notifications.INotificationListener
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityExternalSyntheticLambda31(
    private val listener: INotificationListener,
    private val classId: Int
) : INotificationNoDataCallback {
    override fun onNotification(data: Any?) {
        when (classId) {
            0 -> {
                listener as MainActivity
                DataStore.getInst().refreshAds(listener)
            }

            1 -> {
                listener as HotelVideosActionRow
                listener.update()
            }

            else -> {
                listener as VideoFragment
                // A single runnable instance is built first, so the same work runs whichever view
                // receives it.
                val r: Runnable = MainActivityLambda50(listener, 1)
                val exoPlayerView = listener.exoPlayerView
                // exoPlayerView is preferred; videoView is the fallback when the ExoPlayer view
                // has not been created.
                if (exoPlayerView != null) {
                    exoPlayerView.post(r)
                } else {
                    listener.videoView.post(r)
                }
            }
        }
    }
}
