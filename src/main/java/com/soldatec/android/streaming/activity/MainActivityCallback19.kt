/*
 * Handles a notification that carries no payload, choosing its work by the flags value fixed at
 * construction. With flags 0 it resets the main activity's local configuration. It clears the
 * stored and in-memory copies, queues a store job and reloads services. It then loads streams,
 * products or neither, depending on login and device checks, and nulls every derived list. After
 * that it fires three refresh notifications, reapplies the activity configuration, rewrites stored
 * preference markers and posts a runnable to the UI thread. Any other flags value posts a runnable
 * for a video fragment on the UI thread.
 */
package com.soldatec.android.streaming.activity

import android.content.SharedPreferences
import android.util.Log

import com.soldatec.android.drm.SoldatecDrm
import com.soldatec.android.streaming.MainApplication
import com.soldatec.android.streaming.activity.video.VideoFragment
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.data.DataStoreJob46
import com.soldatec.android.streaming.data.ProgramData
import com.soldatec.android.streaming.jobs.ThreadCenter
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback
import com.soldatec.android.streaming.notifications.NotificationCenter
import com.soldatec.android.streaming.notifications.NotificationType
import com.soldatec.android.streaming.settings.ClientConfigSettings

import java.util.ArrayList

class MainActivityCallback19 : INotificationNoDataCallback {
    /**
     * The target must match the flags: 0 needs a MainActivity and any other value a VideoFragment,
     * because onNotification casts without checking and a mismatch throws ClassCastException.
     */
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
                ProgramData.clearLocalConfiguration(mainActivity)
                val dataStore = DataStore.getInst()
                // The shared in-memory list is emptied as well, so memory and the cleared stored
                // configuration agree before the job below is queued.
                dataStore.localStreamsAndServicesConfiguration.clear()
                // the serialized form of the (now empty) local configuration is built but not kept
                DataStore.toJsonArray(dataStore.localStreamsAndServicesConfiguration.toTypedArray()).toString()
                // The job is only queued; its outcome is not read here, so the loads below go
                // ahead without it.
                ThreadCenter.queueJob(DataStoreJob46(dataStore, mainActivity))
                dataStore.loadServicesFromDisk(mainActivity)

                // Without credentials both lists become empty rather than being loaded. With
                // credentials, products are loaded only when the full stream list is off and the
                // device is not mobile, has no leanback software and is not Android OS. For
                // example, credentials set, the full list off and a mobile device gives streams.
                if (!SoldatecDrm.getInst().isLoginCredentialsSet()) {
                    dataStore.streams = ArrayList()
                    dataStore.products = ArrayList()
                } else if (!ClientConfigSettings.getInstance().showFullListOfStreams
                        && !MainApplication.isMobile(mainActivity)
                        && !MainApplication.doesDeviceHaveLeanbackSoftware(mainActivity)
                        && !MainApplication.isAndroidOS(mainActivity)) {
                    dataStore.loadProductsFromDisk(mainActivity)
                } else {
                    dataStore.loadStreamsFromDisk(mainActivity)
                }

                // Nulled before the notifications fire, so listeners they reach find these lists
                // unset instead of ones built from the old configuration.
                dataStore.streamsAndServices = null
                dataStore.radioStreamsAndServices = null
                dataStore.favoritesStreamsAndServices = null
                dataStore.mostViewedStreamsAndServices = null
                dataStore.streamsAndServicesLcn = null
                dataStore.favoritesStreamsAndServicesLcn = null
                dataStore.radiosStreamsAndServicesLcn = null
                Log.i("DataStore", "ServicesRefreshed(2)")
                NotificationCenter.fire(NotificationType.ServicesRefreshed, dataStore, null)
                NotificationCenter.fire(NotificationType.StreamsRefreshed, dataStore, null)
                NotificationCenter.fire(NotificationType.ProductsRefreshed, dataStore, null)

                // Runs only after all three refresh notifications have been fired.
                mainActivity.setupConfiguration()

                // Each editor is null-checked on its own, so a null editor silently skips only its
                // group of writes; apply() stores the changes without waiting for the disk write.
                var editor: SharedPreferences.Editor? = ProgramData.getSharedPreferencesEditor(mainActivity)
                if (editor != null) {
                    val BUILD_DATE_TIME_PREFERENCE_NAME: String = "com.bromteck.intv_vmax_digital.android.streamingbuildDateTime"
                    editor.putString(BUILD_DATE_TIME_PREFERENCE_NAME, "") // clear the build date time preference
                    val VERSION_CODE_PREFERENCE_NAME: String = "com.bromteck.intv_vmax_digital.android.streamingversionCode"
                    editor.putInt(VERSION_CODE_PREFERENCE_NAME, -1) // set the version code preference to an invalid value
                    editor.apply()
                }

                editor = ProgramData.getSharedPreferencesEditor(mainActivity)
                if (editor != null) {
                    val FIRST_HOTEL_INTIALIZATION: String = "com.bromteck.intv_vmax_digital.android.streamingfirstHotelInit"
                    editor.putBoolean(FIRST_HOTEL_INTIALIZATION, true) // set first time to true.
                    editor.apply()
                }

                // Posted last, after every store and preference update above has been issued.
                mainActivity.runOnUiThread(MainActivityRunnable62(mainActivity, 0))

            }
            else -> {
                var videoFragment: VideoFragment = target as VideoFragment
                // The string is the label ThreadCenter receives together with the runnable.
                ThreadCenter.runOnUiThread(MainFragmentRunnable32(videoFragment, 1), "onRecordingCatchupTaskError")
            }
        }
    }
}
