/*
 * Notification callback that, when fired, only calls getClass() on the captured fragment, which
 * throws NullPointerException if it was built with null, and changes no state.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda19 implements INotificationNoDataCallback {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda19(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final void onNotification(Object obj) {
        this.f$0.getClass();
    }
}
