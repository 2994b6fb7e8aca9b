/*
 * Dispatches a no-data notification by classId to the main activity, the EPG grid, the EPG event
 * info fragment or the video fragment. The activity branch queues UI work only on mobile layouts
 * that have a drawer. The grid branch updates at once on the notifying thread. The info and video
 * branches pass their work to the UI thread.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment
import com.soldatec.android.streaming.activity.info.EpgEventInfoFragment
import com.soldatec.android.streaming.activity.info.`EpgEventInfoFragment$$ExternalSyntheticLambda1`
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.activity.video.`VideoFragment$$ExternalSyntheticLambda40`
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

// Shared notification callback; classId selects which owner's handler runs
class MainActivityLambda14(@JvmField val target: Any, @JvmField val classId: Int) : INotificationNoDataCallback {

    override fun onNotification(o: Any?) {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                // Both conditions are checked on the notifying thread; only the runnable itself
                // runs later on the UI thread.
                if (activity.isMobile && activity.drawerLayout != null) {
                    activity.runOnUiThread(MainActivityRunnable67(activity, 0))
                }
            }
            1 -> {
                val fragment = target as EpgGridFragment
                fragment.updateEpgGrid()
            }
            2 -> {
                val fragment = target as EpgEventInfoFragment
                System.currentTimeMillis()
                // A detached fragment has a null activity, so the notification is dropped. It is
                // also dropped until both the event and its stream or service are set.
                val activity = fragment.activity
                if (activity != null) {
                    val epgEvent = fragment.epgEvent
                    val streamOrService = fragment.streamOrService
                    if (epgEvent != null && streamOrService != null) {
                        activity.runOnUiThread(
                            `EpgEventInfoFragment$$ExternalSyntheticLambda1`(fragment, epgEvent, streamOrService)
                        )
                    }
                }
            }
            else -> {
                val fragment = target as VideoFragment
                ThreadCenter.runOnUiThread(`VideoFragment$$ExternalSyntheticLambda40`(fragment, 0), "onDvbVideoIsPinProtected")
            }
        }
    }
}
