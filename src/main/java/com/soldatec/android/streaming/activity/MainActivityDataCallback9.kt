/*
 * Starts a DVB search when a DvbSearchStartData notification arrives, at most once an hour, and
 * defers it while the activity can't show dialogs.
 */
package com.soldatec.android.streaming.activity

import android.util.Log

import com.soldatec.android.streaming.notifications.INotificationData
import com.soldatec.android.streaming.notifications.INotificationDataCallback
import com.soldatec.android.streaming.notifications.datatypes.DvbSearchStartData

public class MainActivityDataCallback9(private val activity: MainActivity) : INotificationDataCallback<DvbSearchStartData> {
    public override fun onNotificationWithData(data: DvbSearchStartData) {
        var data2 = data as DvbSearchStartData
        // The search proceeds only when at least 3,600,000 ms have passed since lastDvbSearch. For
        // example, a search at 0 followed by a notification at 3,599,999 is skipped.
        if (activity.lastDvbSearch + 1000L * 60 * 60 <= System.currentTimeMillis()) {
            if (activity.dvbSearchTunerUmDialog != null || activity.isFinishing()) {
                // If the Um dialog is already open, ignore
                return
            }
            // lastDvbSearch is not updated on this path or the one above, so a later notification
            // can still pass the hourly check.
            if (activity.mIsStateAlreadySaved) {
                // We are in a state where we can't display dialogs, so
                // defer the dialog creation
                activity.mPendingStartScan = true
                return
            }

            activity.runOnUiThread(MainActivityLambda53(activity, 0))

            // The timestamp is set before the second UI post, so notifications arriving meanwhile
            // are throttled.
            activity.lastDvbSearch = System.currentTimeMillis()
            activity.runOnUiThread(MainActivityLambda47(activity))
        } else {
            Log.i("MainActivity", "Skipped refresh, since last DvbSearch was only 1 hour ago")
        }
    }
}
