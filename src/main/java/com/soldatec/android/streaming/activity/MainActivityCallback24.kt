/*
 * Dispatches a payloadless notification by flags. With 0 it turns off the main activity's
 * orientation rotation. With 1 it queues a service info refresh on the fragment's view. Any other
 * value posts a catch-up delete error runnable for a video fragment on the UI thread.
 */
package com.soldatec.android.streaming.activity

import android.view.View

import com.bromteck.intv_vmax_digital.android.streaming.R

import com.soldatec.android.streaming.activity.info.ServiceInfoFragment
import com.soldatec.android.streaming.activity.info.ServiceInfoRefreshRunnable2
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.data.ILiveVideo
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityCallback24 : INotificationNoDataCallback {
    constructor(_target: Any?, _flags: Int) {
        target = _target
        flags = _flags
    }
    val target: Any?
    val flags: Int
    override fun onNotification(dataIn: Any?) {
        when (flags) {
            0 -> (target as MainActivity).enableOrientationRotation(false)
            1 -> {
                var serviceInfoFragment: ServiceInfoFragment = target as ServiceInfoFragment
                // Without a view or a current stream or service nothing is posted; otherwise the
                // refresh runs later from the view's message queue.
                var rowsView: View? = serviceInfoFragment.getView()
                if (rowsView != null) {
                    var streamOrService: ILiveVideo<*>? = serviceInfoFragment.streamOrService
                    if (streamOrService != null)
                        rowsView.post(ServiceInfoRefreshRunnable2(serviceInfoFragment, rowsView, streamOrService))
                }
            }
            else -> {
                var videoFragment: VideoFragment = target as VideoFragment
                // The same delete error string id is passed for both resource arguments.
                ThreadCenter.runOnUiThread(VideoRecordingResultRunnable(videoFragment, R.string.player_VideoFragment_CatchupRecording_deleteError, R.string.player_VideoFragment_CatchupRecording_deleteError), "onDeleteRecordingCatchupEventTaskError")
            }
        }
    }
}
