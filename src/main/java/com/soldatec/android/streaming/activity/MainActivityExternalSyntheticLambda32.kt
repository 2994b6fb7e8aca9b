/*
 * Handles a notification with no payload in one of three ways, chosen by classId. With 0,
 * MainActivity reschedules its catchup save and checks whether any DataStore catchup group has
 * entries. When that answer differs from the activity's flag, it updates the flag, the options
 * menu and the UI. With 1, a HotelVideosActionRow removes the video viewer fragment and, if one
 * was removed, posts a HotelVideosActionsAdapter$2 to the UI thread. With any other value, the
 * VideoFragment is told the service was decrypted.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.actions.hotel.HotelVideosActionRow
import com.soldatec.android.streaming.activity.actions.hotel.`HotelVideosActionsAdapter$2`
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.data.CatchupGroup
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.notifications.INotificationListener
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityExternalSyntheticLambda32(
    private val listener: INotificationListener,
    private val classId: Int
) : INotificationNoDataCallback {
    override fun onNotification(data: Any?) {
        when (classId) {
            0 -> {
                listener as MainActivity
                // Removing the pending save before posting again debounces it: a burst of
                // notifications less than 3000 ms apart leaves one save, 3000 ms after the last
                // one.
                listener.saveCatchupsHandler.removeCallbacks(listener.saveCatchupsRunnable)
                listener.saveCatchupsHandler.postDelayed(listener.saveCatchupsRunnable, 3000)
                val hasCatchups = listener.hasCatchupContent
                var groupsHaveCatchups = false
                val instance = DataStore.getInst()
                // The DataStore instance is locked while its group list is walked, and each
                // catchups collection is locked only long enough to test isEmpty.
                synchronized(instance) {
                    for (catchupGroup: CatchupGroup in instance.catchupGroups) {
                        val empty = synchronized(catchupGroup.catchups) {
                            catchupGroup.catchups.isEmpty()
                        }
                        if (!empty) {
                            groupsHaveCatchups = true
                            // The first non-empty group is enough, so the loop stops there.
                            break
                        }
                    }
                }
                // Example: the flag is false and one group has two catchups, so groupsHaveCatchups
                // is true. The values differ, so the flag becomes true and the menu is rebuilt.
                // When they match, nothing is refreshed.
                if (hasCatchups != groupsHaveCatchups) {
                    // Because the two values differ here, !hasCatchups equals groupsHaveCatchups.
                    listener.hasCatchupContent = !hasCatchups
                    listener.invalidateOptionsMenu()
                    listener.runOnUiThread(MainActivityRunnable66(listener))
                }
            }

            1 -> {
                listener as HotelVideosActionRow
                val adapter = listener.adapter
                val fragment = adapter.actionListFragment
                var isVideoViewerShown = false
                val fire = fragment.fragmentManager
                if (fire != null) {
                    val videoViewerFragment = fire.findFragmentByTag("video_viewer_fragment")
                    if (videoViewerFragment != null) {
                        val transaction = fire.beginTransaction()
                        transaction?.remove(videoViewerFragment)
                        transaction?.commit()
                        isVideoViewerShown = true
                    }
                }

                // The UI step runs only when a video viewer fragment existed and was removed.
                if (isVideoViewerShown) {
                    adapter.activity.runOnUiThread(`HotelVideosActionsAdapter$2`(adapter))
                }
            }

            else -> {
                listener as VideoFragment
                listener.onServiceDecrypted()
            }
        }
    }
}
