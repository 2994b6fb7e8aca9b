/*
 * Routes a payloadless notification by flags to four kinds of target. With 0 it turns off the main
 * activity's orientation rotation, and with 1 it refreshes an EPG search fragment. With 2 it
 * queues a service info refresh on that fragment's view. Any other value posts a can't-record
 * result runnable for a video fragment on the UI thread.
 */
package com.soldatec.android.streaming.activity

import android.view.View

import com.bromteck.intv_vmax_digital.android.streaming.R

import com.soldatec.android.streaming.activity.actions.epg_search.EpgSearchFragment
import com.soldatec.android.streaming.activity.info.ServiceInfoFragment
import com.soldatec.android.streaming.activity.info.ServiceInfoRefreshRunnable
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.data.ILiveVideo
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityCallback23 : INotificationNoDataCallback {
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
                var epgSearchFragment: EpgSearchFragment =
                    target as EpgSearchFragment
                epgSearchFragment.onStreamOrServiceRefreshed()
            }
            2 -> {
                var serviceInfoFragment: ServiceInfoFragment =
                    target as ServiceInfoFragment
                val currentTime: Long = System.currentTimeMillis()
                // getView() is null when the fragment has no view; then nothing is posted, and the
                // same happens when no stream or service is set.
                val rowsView: View? = serviceInfoFragment.getView()
                if (rowsView != null) {
                    val streamOrService: ILiveVideo<*>? = serviceInfoFragment.streamOrService
                    if (streamOrService != null) {
                        // post() queues the refresh on the view's message queue to run after the
                        // current work, capturing the fragment, view and stream as they are now.
                        rowsView.post(ServiceInfoRefreshRunnable(serviceInfoFragment, rowsView, streamOrService))
                    }
                }
            }
            else -> {
                var videoFragment: VideoFragment = target as VideoFragment
                // Two string resource ids are passed, the one named for the user first.
                ThreadCenter.runOnUiThread(VideoRecordingResultRunnable(videoFragment, R.string.player_VideoFragment_Recording_cantRecordErrorUser, R.string.player_VideoFragment_Recording_cantRecordError), "onRecordingCatchupEventTaskError")
            }
        }
    }
}
