/*
 * Reacts to a notification by reading the DataStore client config and does nothing when that
 * config is null. A non-null subscriber is handed to the UI thread through
 * MainActivityExternalSyntheticLambda57. The external config URL then decides whether
 * MainActivity's ParseExternalConfigThread should run. A usable URL starts a thread with the
 * configured update interval when none is running. A missing URL interrupts and clears a thread
 * that is running.
 */
package com.soldatec.android.streaming.activity

import android.util.Log
import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback

class MainActivityExternalSyntheticLambda38(
    private val activity: MainActivity
) : INotificationNoDataCallback {
    override fun onNotification(data: Any?) {
        val instance = DataStore.getInst()
        val clientConfig = instance.clientConfig
        if (clientConfig != null) {
            val subscriber = clientConfig.subscriber
            if (subscriber != null) {
                activity.runOnUiThread(MainActivityExternalSyntheticLambda57(activity, 0, subscriber))
            }
            val externalSettingsUpdateURL = clientConfig.externalConfigUrl
            // A URL counts as absent when it is null, empty, or the text "null" in any letter
            // case; for example, "NULL" stops the checker rather than starting it.
            if (externalSettingsUpdateURL != null && !(externalSettingsUpdateURL == "") && !externalSettingsUpdateURL.equals(
                    "null",
                    true
                )
            ) {
                val existingThread = activity.parseExternalConfigThread
                // A thread is started only when there is none or the old one has ended, so
                // repeated notifications never run two checkers.
                if (existingThread == null || !existingThread.isAlive) {
                    Log.i("MainActivity", "call Starting checking for external config file")
                    var parseExternalConfigThread = MainActivity.ParseExternalConfigThread(
                        activity,
                        externalSettingsUpdateURL,
                        clientConfig.externalConfigUpdateInterval
                    )
                    activity.parseExternalConfigThread = parseExternalConfigThread
                    parseExternalConfigThread.name = "Parse External Config"
                    // The thread is stored on the activity before start, so the else branch can
                    // later find and interrupt it.
                    activity.parseExternalConfigThread!!.start()
                }
            } else {
                val existingThread = activity.parseExternalConfigThread
                if (existingThread != null && existingThread.isAlive) {
                    Log.i("MainActivity", "Stopping checking for external config file")
                    activity.parseExternalConfigThread!!.interrupt()
                    // The reference is cleared after interrupt, so a later usable URL starts a new
                    // thread.
                    activity.parseExternalConfigThread = null
                }
            }
        }
    }
}
