/*
 * Runs one of two actions, chosen by classId. Id 0 only logs that notifyUsbDeviceMounted was
 * called. Any other id pauses a VideoFragment and disables its video view.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.soldatec.android.streaming.activity.video.VideoFragment

public class MainActivityRunnable7(private val receiver: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = receiver as MainActivity

                Log.d("MainActivity", "called notifyUsbDeviceMounted")
            }

            else -> {
                val fragment = receiver as VideoFragment

                // Playback is paused before the view is disabled.
                fragment.pausePlayback()
                fragment.videoView.setEnabled(false)
            }
        }
    }
}
