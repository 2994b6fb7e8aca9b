/*
 * Background job that restores saved state into DataStore when streaming resumes. It reloads
 * client, service and video configuration from disk and restores scheduled events from
 * preferences, holding the DataStore lock for that whole stretch. Afterwards it compares a stored
 * build stamp and version code with constants in this code. On any mismatch it stores the new
 * values and calls setupConfiguration to reapply defaults.
 */
package com.soldatec.android.streaming.activity

import android.content.Context

import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.data.ProgramData
import com.soldatec.android.streaming.helpers.LogHelper
import com.soldatec.android.streaming.jobs.Job
import com.soldatec.android.streaming.jobs.Priority
import com.soldatec.android.streaming.notifications.NotificationCenter
import com.soldatec.android.streaming.notifications.NotificationType
import com.soldatec.android.streaming.settings.ClientConfigSettings

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONTokener

internal class LoadDataJob(private val mainActivity: MainActivity) :
    Job(Priority.BACKGROUND_SLOW_NORMAL, "loading data isFirstInit") {
    override fun exec() {
        val instance = DataStore.getInst()
        val mainActivity = this.mainActivity
        // Locks the DataStore singleton so any other code synchronizing on it can't see the
        // configuration half loaded.
        synchronized(instance) {
            LogHelper.i(
                TAG,
                "resume streaming loading clientConfig files"
            )
            // Each update step follows the disk load it depends on: services before
            // streams-and-services, videos before the video update.
            instance.loadClientConfigFromDisk(mainActivity)
            instance.loadLocalServicesConfigurationFromDisk(mainActivity)
            instance.updateLocalStreamsAndServicesConfiguration()
            instance.loadLocalVideosConfigurationFromDisk(mainActivity)
            instance.updateLocalVideosConfiguration()

            /* initialize scheduled tasks array */
            val sharedPreferences =
                mainActivity.getSharedPreferences("preferences", Context.MODE_PRIVATE)
            // An absent or empty "scheduledTasks" string skips restoring. A JSONException is
            // printed and loading carries on without those events.
            if (sharedPreferences != null) {
                val temp = sharedPreferences.getString("scheduledTasks", "")
                if (temp != null && temp != "") {
                    try {
                        val scheduledTaskArray = JSONTokener(temp).nextValue() as JSONArray
                        instance.loadScheduledEvents(scheduledTaskArray)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            // Runs even when nothing was restored, so the stored events are rewritten from
            // whatever DataStore now holds.
            instance.saveScheduledEventsToDisk(mainActivity)
            instance.updateEpgScheduledEvents(mainActivity)
            // Listeners are told only when at least one scheduled task exists.
            if (!instance.scheduledTasks.isEmpty()) {
                NotificationCenter.fire(
                    NotificationType.ScheduledEventTaskCreated,
                    instance, null
                )
            }
        }
        val sharedPreferencesShort = ProgramData.getSharedPreferences(mainActivity)
        var forceSet = 0
        if (sharedPreferencesShort != null) {
            // forceSet becomes 1 if either stored value differs from the constant. The defaults ""
            // and -1 never match, so a first run always forces setup.
            forceSet =
                if (!sharedPreferencesShort.getString(
                        "com.bromteck.intv_vmax_digital.android.streamingbuildDateTime",
                        ""
                    )
                        .equals("2024-10-03 12:36:05")
                    || sharedPreferencesShort.getInt(
                        "com.bromteck.intv_vmax_digital.android.streamingversionCode",
                        -1
                    ) != 4031108
                ) 1 else 0
        }
        if (forceSet != 0) {
            LogHelper.i(
                TAG,
                ("Setup default variables " + ClientConfigSettings.getInstance()
                    .defaultFavoritesSteramsAndServicesUniqueid.contentToString())
            )
            val sharedPreferencesEditor =
                ProgramData.getSharedPreferencesEditor(mainActivity)
            // Both values go through one editor and are written by the single apply() chained on
            // putInt. If no editor is available nothing is stored, and setupConfiguration still
            // runs.
            if (sharedPreferencesEditor != null) {
                sharedPreferencesEditor.putString(
                    "com.bromteck.intv_vmax_digital.android.streamingbuildDateTime",
                    "2024-10-03 12:36:05"
                )
                sharedPreferencesEditor.putInt(
                    "com.bromteck.intv_vmax_digital.android.streamingversionCode",
                    4031108
                ).apply()
            }
            // Runs outside the DataStore lock, after the stored stamp has been updated.
            mainActivity.setupConfiguration()
        }
    }

    companion object {
        private val TAG: String = MainActivity.TAG
    }
}
