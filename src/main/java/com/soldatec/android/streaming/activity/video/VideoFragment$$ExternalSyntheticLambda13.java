/*
 * Notification callback shared by two listener types, chosen by $r8$classId. Id 0 treats f$0 as a
 * VideoFragment and queues an action on the view of whichever player is active. Any other id
 * treats f$0 as a HotelVideosActionRow and calls update().
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

import com.soldatec.android.streaming.activity.actions.hotel.HotelVideosActionRow;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda13 implements INotificationNoDataCallback {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ INotificationListener f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda13(INotificationListener iNotificationListener, int i) {
        this.$r8$classId = i;
        this.f$0 = iNotificationListener;
    }

    public final void onNotification(Object obj) {
        int i = this.$r8$classId;
        Object listener = this.f$0;
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) listener;
                videoFragment.getClass();
                // With the plain VideoView the action is posted to it. With ExoPlayer, both the
                // player and exoPlayerView must be non-null, or the notification is dropped.
                if (!videoFragment.usingExoPlayer) {
                    // post() queues the runnable on the UI thread, so the view work never runs on
                    // the thread that fired the notification.
                    videoFragment.videoView.post(new VideoFragment$$ExternalSyntheticLambda51(videoFragment));
                    return;
                } else if (videoFragment.exoPlayer != null) {
                    View view = videoFragment.exoPlayerView;
                    if (view != null) {
                        view.post(new VideoFragment$$ExternalSyntheticLambda50(videoFragment, 0));
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                ((HotelVideosActionRow) listener).update();
                return;
        }
    }
}
