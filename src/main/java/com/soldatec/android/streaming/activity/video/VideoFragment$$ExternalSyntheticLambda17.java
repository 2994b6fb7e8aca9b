/*
 * Notification callback that queues VideoFragmentTaskRunnable, with argument 0, on the fragment's
 * videoView. The runnable then runs on the UI thread whatever thread fired the notification, and
 * videoView must be non-null.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda17 implements INotificationNoDataCallback {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda17(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final void onNotification(Object obj) {
        VideoFragment videoFragment = this.f$0;
        videoFragment.videoView.post(new VideoFragmentTaskRunnable(videoFragment, 0));
    }
}
