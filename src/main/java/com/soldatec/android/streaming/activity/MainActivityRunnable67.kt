package com.soldatec.android.streaming.activity

import androidx.mediarouter.media.MediaRoute2Provider

public class MainActivityRunnable67(private val receiver: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = receiver as MainActivity

                activity.drawerLayout.setSwipeOpenEnabled(false)
            }

            else -> {
                val controller = receiver as MediaRoute2Provider.GroupRouteController
                controller.mOptimisticVolume = -1
            }
        }
    }
}
