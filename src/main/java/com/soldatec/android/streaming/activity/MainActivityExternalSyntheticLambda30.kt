package com.soldatec.android.streaming.activity

import androidx.profileinstaller.`ProfileInstallerInitializer$$ExternalSyntheticLambda0`
import com.soldatec.android.streaming.notifications.INotificationData
import com.soldatec.android.streaming.notifications.INotificationDataCallback
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData

class MainActivityExternalSyntheticLambda30(
    private val activity: MainActivity
) : INotificationDataCallback {
    override fun onNotificationWithData(data: INotificationData) {
        val windowData = data as NavigateToWindowData
        activity.runOnUiThread(`ProfileInstallerInitializer$$ExternalSyntheticLambda0`(activity, 2, windowData))
    }
}
