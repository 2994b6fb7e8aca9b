package com.soldatec.android.streaming.activity

import android.view.View

import androidx.room.`QueryInterceptorStatement$$ExternalSyntheticLambda1`

import com.soldatec.android.streaming.activity.info.ServiceInfoFragment
import com.soldatec.android.streaming.activity.info.ServiceInfoFragmentTask4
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
                var rowsView: View? = serviceInfoFragment.getView()
                if (rowsView != null) {
                    var streamOrService: ILiveVideo? = serviceInfoFragment.streamOrService
                    if (streamOrService != null)
                        rowsView.post(ServiceInfoFragmentTask4(serviceInfoFragment, rowsView, streamOrService))
                }
            }
            else -> {
                var videoFragment: VideoFragment = target as VideoFragment
                ThreadCenter.runOnUiThread(`QueryInterceptorStatement$$ExternalSyntheticLambda1`(videoFragment, 4), "onDeleteRecordingCatchupEventTaskError")
            }
        }
    }
}
