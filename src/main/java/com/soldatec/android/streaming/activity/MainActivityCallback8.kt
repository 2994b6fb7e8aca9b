/*
 * Handles one no-data notification in four ways, chosen by classId, and casts the receiver to the
 * type each way expects. With 0 it refreshes MainActivity's data, with 1 it closes out a minimized
 * video on MainFragment, and with 2 it reconciles a VideoFragment's playback after a data refresh.
 * Any other value refreshes a LicensesDialog. Every branch hands UI work to the UI thread or to a
 * view's message queue. Branch 2 reacts by firing PlayVideo through NotificationCenter and does
 * not touch the player itself.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.soldatec.android.drm.SoldatecDrm
import com.soldatec.android.streaming.activity.info.InfoFragmentRunnable
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.data.Service
import com.soldatec.android.streaming.dialog.LicensesDialog
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback
import com.soldatec.android.streaming.notifications.NotificationCenter
import com.soldatec.android.streaming.notifications.NotificationType
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData
import com.soldatec.android.streaming.settings.ClientConfigSettings

import java.util.Objects

/**
 * The receiver is typed Any and cast inside each branch, so the caller must pair each classId with
 * the matching receiver type, or the cast throws ClassCastException.
 */
public class MainActivityCallback8(private val receiver: Any, private val classId: Int) : INotificationNoDataCallback {
    override fun onNotification(data: Any?) {
        when (classId) {
            0 -> {
                val activity = receiver as MainActivity

                Log.i("MainActivity", "onRefreshClicked")
                // DRM readiness is checked first. Until SoldatecDrm reports it is initialized,
                // MainActivityRunnable56 with id 0 is posted to the UI thread and no data refresh
                // happens.
                if (!SoldatecDrm.getInst().isInitialized()) {
                    Log.i("MainActivity", "onRefreshClicked, SoldatecDrm isn't initialized")
                    activity.runOnUiThread(MainActivityRunnable56(activity, 0))
                    return
                }
                // With DRM ready, DataStore refreshes only once m_apk_initialized is set.
                // Otherwise the branch ends with a log line and the request is dropped.
                if (activity.m_apk_initialized) {
                    Log.i("MainActivity", "onRefreshClicked, apk is initialized")
                    DataStore.getInst().refreshData(activity, true, false)
                    return
                }
                Log.i("MainActivity", "onRefreshClicked, apk isn't initialized")
            }

            1 -> {
                val fragment = receiver as MainFragment

                // VideoMinimizedFinished is fired with MainStbScreen as the navigation target, and
                // then MainFragmentRunnable29 with id 0 is posted to the activity's UI thread.
                NotificationCenter.fire(
                    NotificationType.VideoMinimizedFinished,
                    fragment,
                    NavigateToWindowData(NavigateToWindowData.NavigationPoints.MainStbScreen, -1L)
                )

                fragment.getNonNullActivity()
                    .runOnUiThread(MainFragmentRunnable29(fragment, 0))
            }

            2 -> {
                val fragment = receiver as VideoFragment

                // if played video has been updated, make sure we play latest url
                if (fragment.currentVideo is Service) {
                    // The service is looked up again by id, so the checks below use the entry
                    // DataStore holds after the refresh rather than the object kept in
                    // currentVideo.
                    val service = DataStore.getInst()
                        .getService((fragment.currentVideo as Service).serviceId)
                    if (service != null) {
                        service.getUrl()
                    }
                    // A null lookup means the id is no longer in DataStore. Instead of replaying,
                    // InfoFragmentRunnable with id 2 is posted on the video view's queue.
                    if (service == null) {
                        Log.i("VideoFragment", "current service was deleted")
                        fragment.videoView.post(InfoFragmentRunnable(fragment, 2))
                    } else if (service.isDvbcService()) {
                        val url = service.getUrl()
                        if (fragment.currentVideoUrl == null || fragment.currentVideoUrl!!.isEmpty()) {
                            if (url != null && !url.isEmpty()) {
                                Log.i(
                                    "VideoFragment",
                                    "dvb service url was null or empty, playing the new one after the refresh"
                                )
                                NotificationCenter.fire(
                                    NotificationType.PlayVideo,
                                    fragment,
                                    PlayVideoData(service, false, 1)
                                )
                            }
                        } else if (url == null || url.isEmpty()) {
                            Log.i("VideoFragment", "dvb service was removed, tunning a service for data")
                            NotificationCenter.fire(
                                NotificationType.PlayVideo,
                                fragment,
                                PlayVideoData(service, false, 1)
                            )
                        } else if (!fragment.currentVideoUrl!!.startsWith(url)) {
                            Log.i("VideoFragment", "dvb service url has changed, playing the new one")
                            NotificationCenter.fire(
                                NotificationType.PlayVideo,
                                fragment,
                                PlayVideoData(service, false, 1)
                            )
                        }
                    } else if (service.isMulticast()) {
                        // Multicast services act only on a non-empty new URL, so a cleared URL
                        // leaves current playback alone, unlike the DVB-C branch.
                        val url2 = service.getUrl()
                        if (url2 != null && !url2.isEmpty()) {
                            if (fragment.currentVideoUrl == null || fragment.currentVideoUrl!!.isEmpty()) {
                                Log.i(
                                    "VideoFragment",
                                    "service url was null or empty, playing the new one after the refresh"
                                )
                                NotificationCenter.fire(
                                    NotificationType.PlayVideo,
                                    fragment,
                                    PlayVideoData(service, false, 1)
                                )
                            } else if (!fragment.currentVideoUrl!!.startsWith(url2)) {
                                Log.i("VideoFragment", "service url has changed, playing the new one")
                                NotificationCenter.fire(
                                    NotificationType.PlayVideo,
                                    fragment,
                                    PlayVideoData(service, false, 1)
                                )
                            }
                        }
                    } else if (!Objects.equals(service.getUrl(), fragment.currentVideoUrl)) {
                        NotificationCenter.fire(
                            NotificationType.PlayVideo,
                            fragment,
                            PlayVideoData(service, false, 1)
                        )
                    }
                } else if (fragment.firstStart && ClientConfigSettings.getInstance().autoStartVideo) {
                    if (fragment.mPlaybackLocation == 2) {
                        fragment.firstStart = false
                    } else {
                        fragment.firstServicesRefreshed = true
                        if (fragment.firstStreamsRefreshed) {
                            fragment.playLastProgram()
                        }
                    }
                }
            }

            else -> {
                val dialog = receiver as LicensesDialog

                // refresh runs on the UI thread of the dialog's activity.
                dialog.getNonNullActivity().runOnUiThread { dialog.refresh() }
            }
        }
    }
}
