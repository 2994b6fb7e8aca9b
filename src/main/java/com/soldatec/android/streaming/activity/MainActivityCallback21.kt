/*
 * Dispatches a payloadless notification by flags. With 0 it keeps the main activity's VOD menu
 * state in line with whether the data store holds videos. With 1 it tells an EPG search fragment
 * that streams or services changed. Any other value posts a runnable for a video fragment on the
 * UI thread.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.activity.actions.epg_search.EpgSearchFragment
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityCallback21 : INotificationNoDataCallback {
    constructor(_target: Any?, _flags: Int) {
        target = _target
        flags = _flags
    }
    val target: Any?
    val flags: Int
    override fun onNotification(dataIn: Any?) {
        when (flags) {
            0 -> {
                var mainActivity: MainActivity = target as MainActivity
                // Determine if vod content is present and then refresh the menu if need be.
                val hasVodContent = mainActivity.hasVodContent
                var dataStore = DataStore.getInst()
                // The emptiness check runs under the data store's lock, so it is consistent with
                // other code that synchronizes on the same store.
                val hasVideos: Boolean = synchronized(dataStore) { !dataStore.videos.isEmpty() }
                // Acts only on a mismatch. For example, a false flag with videos present flips to
                // true, invalidates the options menu and posts MainActivityRunnable63. Matching
                // values do nothing.
                if (hasVodContent != hasVideos) {
                    mainActivity.hasVodContent = !mainActivity.hasVodContent
                    mainActivity.invalidateOptionsMenu()
                    mainActivity.runOnUiThread(MainActivityRunnable63(mainActivity))
                }
            }
            1 -> {
                var epgSearchFragment: EpgSearchFragment = target as EpgSearchFragment
                epgSearchFragment.onStreamOrServiceRefreshed()
            }
            else -> {
                var videoFragment: VideoFragment = target as VideoFragment
                ThreadCenter.runOnUiThread(MainFragmentRunnable38(videoFragment, 2), "onDeleteRecordingCatchupTaskSuccess")
            }
        }
    }
}
