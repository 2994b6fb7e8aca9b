package com.soldatec.android.streaming.activity

import com.google.android.play.core.install.zza
import com.google.android.play.core.listener.StateUpdatedListener

class MainActivityExternalSyntheticLambda3(
    private val activity: MainActivity
) : StateUpdatedListener {
    override fun onStateUpdate(state: zza) {
        if (state.installStatus() == 11) { // 11 == InstallStatus.DOWNLOADED
            activity.popupSnackbarForCompleteUpdate()
        }
    }
}
