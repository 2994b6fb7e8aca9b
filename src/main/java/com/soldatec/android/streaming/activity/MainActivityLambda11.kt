/*
 * Handles an EPG event update for the main activity: it looks up the event's serviceId in
 * DataStore and logs when the service is found.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.notifications.INotificationData
import com.soldatec.android.streaming.notifications.INotificationDataCallback
import com.soldatec.android.streaming.notifications.datatypes.DvbEpgEventUpdateData

class MainActivityLambda11(@JvmField val activity: MainActivity) : INotificationDataCallback<DvbEpgEventUpdateData> {

    override fun onNotificationWithData(iNotificationData: DvbEpgEventUpdateData?) {
        // A null payload makes this cast throw an exception rather than being skipped.
        val data = iNotificationData as DvbEpgEventUpdateData
        if (DataStore.getInst().getService(data.serviceId) != null) {
            Log.e("DataStore", "No DVB tuner")
        }
    }
}
