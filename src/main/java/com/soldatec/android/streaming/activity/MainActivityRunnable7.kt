package com.soldatec.android.streaming.activity

import android.util.Log

import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager
import com.soldatec.android.streaming.activity.video.VideoFragment

public class MainActivityRunnable7(private val receiver: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = receiver as MainActivity

                Log.d("MainActivity", "called notifyUsbDeviceMounted")
            }

            1 -> {
                val controller = receiver as StyledPlayerControlViewLayoutManager
                controller.hideProgressBarAnimator.start()
            }

            else -> {
                val fragment = receiver as VideoFragment

                fragment.pausePlayback()
                fragment.videoView.setEnabled(false)
            }
        }
    }
}
