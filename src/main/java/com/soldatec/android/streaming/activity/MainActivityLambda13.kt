/*
 * Receives a new CAS message notification for the main activity and passes the message data to a
 * runnable that the activity runs on its UI thread.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.notifications.INotificationData
import com.soldatec.android.streaming.notifications.INotificationDataCallback
import com.soldatec.android.streaming.notifications.datatypes.NewMessageFromCasData

class MainActivityLambda13(@JvmField val activity: MainActivity) : INotificationDataCallback<NewMessageFromCasData> {

    override fun onNotificationWithData(iNotificationData: NewMessageFromCasData?) {
        val data = iNotificationData as NewMessageFromCasData
        activity.runOnUiThread(MainActivityRunnable61(activity, 0, data))
    }
}
