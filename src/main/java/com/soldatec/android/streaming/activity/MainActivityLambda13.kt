package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.notifications.INotificationData
import com.soldatec.android.streaming.notifications.INotificationDataCallback
import com.soldatec.android.streaming.notifications.datatypes.NewMessageFromCasData

class MainActivityLambda13(@JvmField val activity: MainActivity) : INotificationDataCallback {

    override fun onNotificationWithData(iNotificationData: INotificationData?) {
        val data = iNotificationData as NewMessageFromCasData
        activity.runOnUiThread(MainActivityLambda61(activity, 0, data))
    }
}
