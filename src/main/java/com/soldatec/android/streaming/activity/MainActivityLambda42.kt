/*
 * Play update success callback for an update check: it resumes an update that is already running,
 * or asks the activity to offer installing one that has finished downloading. Any other state does
 * nothing.
 */
package com.soldatec.android.streaming.activity

import android.content.IntentSender
import android.util.Log

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

class MainActivityLambda42(val activity: MainActivity) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        val info = result as AppUpdateInfo
        // 3: developer triggered update in progress, 11: downloaded
        if (info.updateAvailability() == 3) {
            Log.d("MainActivity", "an in-app update is already running, resuming the update")
            try {
                // A failure to launch the flow is printed and otherwise ignored.
                activity.appUpdateManager.startUpdateFlowForResult(info, 1, activity, MainActivity.APP_UPDATE_REQUEST_CODE)
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        } else if (info.installStatus() == 11) {
            Log.d("MainActivity", "update is downloaded but not installed")
            // Only reached when no update is running.
            activity.popupSnackbarForCompleteUpdate()
        }
    }
}
