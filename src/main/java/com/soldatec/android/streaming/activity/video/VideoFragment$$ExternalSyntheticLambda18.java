/*
 * Notification callback that copies the new timeshiftEnabled value from
 * TimeshiftEnabledModifiedData into the fragment's field.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.TimeshiftEnabledModifiedData;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda18 implements INotificationDataCallback {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda18(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final void onNotificationWithData(INotificationData iNotificationData) {
        TimeshiftEnabledModifiedData timeshiftEnabledModifiedData = (TimeshiftEnabledModifiedData) iNotificationData;
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        // The field is written directly on the notifying thread, with nothing posted to the UI
        // thread. The cast above throws ClassCastException if another data type is delivered.
        videoFragment.timeshiftEnabled = timeshiftEnabledModifiedData.timeshiftEnabled;
    }
}
