/*
 * With flags 0 it turns on the main activity's orientation rotation, and with 1 it updates a hotel
 * images row. Any other value logs the login and then replays the video fragment's last program
 * from its player view's queue.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.soldatec.android.streaming.activity.actions.hotel.HotelImagesActionRow
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.notifications.INotificationListener
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityCallback26 : INotificationNoDataCallback {
    /**
     * The target is narrowed per flag at call time; a listener of the wrong type throws
     * ClassCastException.
     */
    constructor(_target: INotificationListener, _flags: Int) {
        target = _target
        flags = _flags
    }
    val target: INotificationListener
    val flags: Int
    override fun onNotification(dataIn: Any?) {
        when (flags) {
            0 -> (target as MainActivity).enableOrientationRotation(true)
            1 -> (target as HotelImagesActionRow).update()
            else -> {
                var videoFragment: VideoFragment = target as VideoFragment
                Log.i("VideoFragment", "called onLoggedIn()")
                // If exoPlayerView is null, the ?. call skips playback entirely; otherwise
                // playLastProgram runs later via the view's queue.
                videoFragment.exoPlayerView?.post { videoFragment.playLastProgram() }
            }
        }
    }
}
