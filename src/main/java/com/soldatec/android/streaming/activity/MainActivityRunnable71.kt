package com.soldatec.android.streaming.activity

import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import com.google.android.exoplayer2.source.SequenceableLoader
import com.soldatec.android.streaming.activity.actions.service.ServicesActionRow
import com.soldatec.android.streaming.activity.actions.service.ServicesActionsAdapter

public class MainActivityRunnable71(private val receiver: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                val activity = receiver as MainActivity

                activity.doubleBackToExitPressedOnce = false
            }

            1 -> {
                val source = receiver as ProgressiveMediaPeriod
                if (!source.released) {
                    val callback: SequenceableLoader.Callback<*> = source.callback
                    callback.onContinueLoadingRequested(source)
                }
            }

            else -> {
                val actionRow = receiver as ServicesActionRow
                val mAdapter = actionRow.adapter as ServicesActionsAdapter

                mAdapter.update(actionRow.rvElements)
            }
        }
    }
}
