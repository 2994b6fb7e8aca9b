/*
 * Handles data notifications by classId. The main activity shows extended info for an EPG event
 * through a UI-thread runnable. The video fragment posts channel-change text to its text view. The
 * payload's concrete type must match the branch, because each branch casts INotificationData to
 * the type it expects.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.activity.video.`VideoFragment$$ExternalSyntheticLambda55`
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.data.EpgEvent
import com.soldatec.android.streaming.data.EpgStream
import com.soldatec.android.streaming.notifications.INotificationData
import com.soldatec.android.streaming.notifications.INotificationDataCallback
import com.soldatec.android.streaming.notifications.datatypes.ShowExtendedInfoDialogData
import com.soldatec.android.streaming.notifications.datatypes.UpdateChangeChannelTextData

// Shared notification callback; classId selects which owner's handler runs
class MainActivityLambda16(@JvmField val target: Any, @JvmField val classId: Int) : INotificationDataCallback<INotificationData> {

    override fun onNotificationWithData(iNotificationData: INotificationData?) {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                val data = iNotificationData as ShowExtendedInfoDialogData
                // Nothing is shown once the activity's state is saved. The DataStore lookup below
                // runs on the notifying thread, before any UI work.
                if (!activity.mIsStateAlreadySaved) {
                    var epgEvent: EpgEvent? = data.epgEvent
                    val eventId = data.eventId
                    // For example, an eventId of 0 or -1 keeps the event carried in the payload.
                    // An eventId of 42 with a stored stream replaces it with that stream's
                    // getEvent(42) result.
                    if (eventId > 0) {
                        // Prefer the event from the stored EPG stream when an id is given
                        val epgStream: EpgStream? = DataStore.getInst()
                            .getEpgStream(activity, data.video.epgStreamId)
                        if (epgStream != null) {
                            epgEvent = epgStream.getEvent(eventId)
                        }
                    }
                    activity.runOnUiThread(MainActivityRunnable65(activity, epgEvent, data))
                }
            }
            else -> {
                val fragment = target as VideoFragment
                val data = iNotificationData as UpdateChangeChannelTextData
                fragment.tvChangeChannel.post(`VideoFragment$$ExternalSyntheticLambda55`(fragment, data))
            }
        }
    }
}
