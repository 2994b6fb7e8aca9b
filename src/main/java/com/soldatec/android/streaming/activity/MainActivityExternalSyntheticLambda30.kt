/*
 * Receives a NavigateToWindowData notification and passes it to MainActivity.navigateToWindow.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.notifications.INotificationData
import com.soldatec.android.streaming.notifications.INotificationDataCallback
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData

class MainActivityExternalSyntheticLambda30(
    private val activity: MainActivity
) : INotificationDataCallback<NavigateToWindowData> {
    override fun onNotificationWithData(data: NavigateToWindowData) {
        val windowData = data as NavigateToWindowData
        // The callback can arrive off the main thread, so navigation is handed to the UI thread,
        // where view changes must happen.
        activity.runOnUiThread { activity.navigateToWindow(windowData) }
    }
}
