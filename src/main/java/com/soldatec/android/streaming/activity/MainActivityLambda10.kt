/*
 * Routes a no-data notification to one of three owners, picked by classId. The main activity
 * closes any open tuner search dialog and queues a DVB services update job. The VOD search
 * fragment refreshes through its presenter, or logs an error when it has none. The video fragment
 * posts work to its video view. The target is cast by classId, so a target paired with the wrong
 * classId throws ClassCastException on the first notification.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.soldatec.android.streaming.activity.actions.vod_search.VodSearchFragment
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.activity.video.`VideoFragment$$ExternalSyntheticLambda60`
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

// Shared notification callback; classId selects which owner's handler runs
class MainActivityLambda10(@JvmField val target: Any, @JvmField val classId: Int) : INotificationNoDataCallback {

    override fun onNotification(o: Any?) {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                if (activity.dvbSearchTunerUmDialog != null) {
                    Log.d("MainActivity", "DvbSearchTunerUmDialog: calling dismissAllowingStateLoss")
                    activity.dvbSearchTunerUmDialog.dismissAllowingStateLoss()
                    // Clearing the field after dismissing makes the null check above skip this
                    // dialog on later notifications.
                    activity.dvbSearchTunerUmDialog = null
                }
                // The update job is queued whether or not a dialog was open.
                ThreadCenter.queueJob(UpdateDvbServicesJob(activity))
            }
            1 -> {
                val presenter = (target as VodSearchFragment).mPresenter
                if (presenter != null) {
                    presenter.refreshVods()
                } else {
                    Log.e("VodSearchFragment", "mPresenter is null")
                }
            }
            else -> {
                val fragment = target as VideoFragment
                Log.i("VideoFragment", "called onMinimizeVideo()")
                // Any classId other than 0 or 1 ends up here, and the notification argument o is
                // ignored in every branch.
                fragment.videoView.post(`VideoFragment$$ExternalSyntheticLambda60`(fragment, 0))
            }
        }
    }
}
