/*
 * Runs one of two actions, chosen by classId. Id 0 shows the test connection dialog over
 * MainActivity. Any other id toggles play and pause on a VideoFragment's ExoPlayer.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.dialog.TestConnectionDialog

public class MainActivityRunnable64(private val receiver: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = receiver as MainActivity

                var ft = TestConnectionDialog()
                // show throws IllegalStateException once the fragment manager's state is saved;
                // the exception is logged and the dialog is not shown.
                try {
                    ft.show(
                        activity.getSupportFragmentManager(),
                        "test_connection_dialog"
                    )
                } catch (ex: IllegalStateException) {
                    Log.i("MainActivity", "onShowTestConnectionDialog exception: " + ex)
                }
            }

            else -> {
                val fragment = receiver as VideoFragment

                // Nothing happens unless the fragment uses ExoPlayer and a player exists.
                if (fragment.usingExoPlayer) {
                    if (fragment.exoPlayer != null) {
                        if (fragment.exoPlayer!!.isPlaying()) {
                            fragment.exoPlayer!!.pause()
                        } else if (fragment.exoPlayer!!.getPlaybackState() == 2 && fragment.exoPlayer!!.getPlayWhenReady()) {
                            fragment.exoPlayer!!.pause()
                        } else {
                            fragment.playWhenReady = true
                            fragment.exoPlayer!!.setPlayWhenReady(true)
                            fragment.exoPlayer!!.play()
                        }
                    }
                }
            }
        }
    }
}
