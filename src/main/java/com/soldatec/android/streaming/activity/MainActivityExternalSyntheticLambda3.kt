/*
 * Listens for in-app update install state changes and asks MainActivity to show its
 * complete-update snackbar once the download has finished.
 */
package com.soldatec.android.streaming.activity

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

class MainActivityExternalSyntheticLambda3(
    private val activity: MainActivity
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == 11) { // 11 == InstallStatus.DOWNLOADED
            activity.popupSnackbarForCompleteUpdate()
        }
    }
}
