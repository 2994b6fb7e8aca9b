/*
 * Notification callback that copies parentalRatingAge from a ParentalRatingAgeRefreshedData event
 * into the captured fragment's field of the same name.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.ParentalRatingAgeRefreshedData;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda9 implements INotificationDataCallback {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda9(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override
    public final void onNotificationWithData(INotificationData iNotificationData) {
        // Any other INotificationData passed in makes this cast throw ClassCastException.
        ParentalRatingAgeRefreshedData parentalRatingAgeRefreshedData = (ParentalRatingAgeRefreshedData) iNotificationData;
        VideoFragment videoFragment = this.f$0;
        // Only the field is updated here; the currently playing video is not re-checked against
        // the new age.
        videoFragment.parentalRatingAge = parentalRatingAgeRefreshedData.parentalRatingAge;
    }
}
