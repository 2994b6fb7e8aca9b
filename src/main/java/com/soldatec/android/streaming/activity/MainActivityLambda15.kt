/*
 * Dispatches a no-data notification by classId. For the main activity it queues a DVB services
 * refreshed job and then UI-thread work. For any other classId it treats the target as the video
 * fragment and posts a runnable to the video view carrying the URL of the current DVB-C service.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.activity.video.`VideoFragment$$ExternalSyntheticLambda43`
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.data.IVideo
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

// Shared notification callback; classId selects which owner's handler runs
class MainActivityLambda15(@JvmField val target: Any, @JvmField val classId: Int) : INotificationNoDataCallback {

    override fun onNotification(o: Any?) {
        when (classId) {
            0 -> {
                val activity = target as MainActivity
                ThreadCenter.queueJob(OnDvbServicesRefreshedJob(activity))
                activity.runOnUiThread(MainActivityLambda58(activity, 0))
            }
            else -> {
                val fragment = target as VideoFragment
                Log.i("VideoFragment", "called onDvbSearchClosed()")
                // parentFragmentManager is read only after the isAdded check, because the fragment
                // manager getter throws when the fragment is not attached.
                if (fragment.isAdded) {
                    val parentFragmentManager = fragment.parentFragmentManager
                    // The branch goes on only for a DVB-C service and only while no InputPinDialog
                    // is showing.
                    if (fragment.currentVideo != null && fragment.currentVideo.isDvbcService()
                        && parentFragmentManager.findFragmentByTag("InputPinDialog") == null
                    ) {
                        // The video is looked up again in DataStore by its unique id, so a service
                        // missing from the store, or one without a URL, ends the branch.
                        val streamOrService: IVideo<*>? = DataStore.getInst()
                            .getStreamOrService(fragment.currentVideo.uniqueId)
                        if (streamOrService != null) {
                            var url: String? = streamOrService.url
                            if (url != null) {
                                if (fragment.timeshiftEnabled) {
                                    // For example, a stored URL "dvb/12" becomes
                                    // "dvb/12?timeshift=1" while timeshift is enabled.
                                    url += "?timeshift=1"
                                }
                                // The URL is posted only when the ExoPlayer path is not in use;
                                // otherwise the branch ends here.
                                if (!fragment.usingExoPlayer) {
                                    fragment.videoView.post(`VideoFragment$$ExternalSyntheticLambda43`(0, fragment, url))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
