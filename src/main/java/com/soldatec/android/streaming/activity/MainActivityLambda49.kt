/*
 * Success callback for the update check. It picks an immediate or flexible update from how stale
 * the client version is, starts the Play update flow, and then decides whether to start
 * initialization now. Initialization is skipped only when there is no listener, or when the flow
 * started and the listener's activity is doing an immediate update.
 */
package com.soldatec.android.streaming.activity

import android.content.IntentSender
import android.util.Log

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions

class MainActivityLambda49(val activity: MainActivity, listener: MainActivity.InitializationUpdateListener?) :
        OnSuccessListener<Any?> {
    val listener: MainActivity.UpdateListener? = listener

    override fun onSuccess(result: Any?) {
        val info = result as AppUpdateInfo
        val listener = this.listener
        // 2: update available
        if (info.updateAvailability() == 2) {
            Log.d("MainActivity", "Update is available")
            // A null staleness becomes -1, which meets neither threshold, so no update flow
            // starts.
            val stalenessDays: Int = info.clientVersionStalenessDays() ?: -1
            // update type 1 is immediate, 0 is flexible
            val flexibleUpdate: Boolean
            // Examples: 6 days with immediate allowed chooses immediate. 6 days with immediate
            // refused but flexible allowed, or 4 days with flexible allowed, chooses flexible. 2
            // days chooses neither.
            if (stalenessDays >= 5 && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                activity.performImmediateUpdate = true
                flexibleUpdate = false
            } else if (stalenessDays >= 3 && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                flexibleUpdate = true
            } else {
                flexibleUpdate = false
            }
            if (activity.performImmediateUpdate || flexibleUpdate) {
                // The install state listener is registered before the flow starts.
                activity.appUpdateManager.registerListener(activity.installStateUpdatedListener)
                try {
                    activity.appUpdateManager.startUpdateFlowForResult(info,
                            if (!activity.performImmediateUpdate) 0 else 1, activity, MainActivity.APP_UPDATE_REQUEST_CODE)
                    if (listener != null) {
                        val listenerActivity = (listener as MainActivity.InitializationUpdateListener).activity
                        if (!listenerActivity.performImmediateUpdate) {
                            listenerActivity.startInitialization(false)
                            return
                        }
                    }
                    return
                } catch (e: IntentSender.SendIntentException) {
                    // After a launch failure, control falls through to start initialization.
                    e.printStackTrace()
                }
            }
        } else {
            Log.d("MainActivity", "Update is not available")
        }
        if (listener != null) {
            (listener as MainActivity.InitializationUpdateListener).activity.startInitialization(false)
        }
    }
}
