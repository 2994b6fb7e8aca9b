/*
 * Listener for VOD info refresh notifications that re-displays the fullscreen info fragment's
 * video when the refreshed id matches it. It reloads the video from the data store and applies it
 * on the UI thread. Notifications for other videos, and ids the store does not resolve, are
 * ignored.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.view.View;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.VodInfoRefreshedData;

public final class VodInfoFullscreenFragmentLambda1 implements INotificationDataCallback {
    public final VodInfoFullscreenFragment fragment;

    public VodInfoFullscreenFragmentLambda1(VodInfoFullscreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.soldatec.android.streaming.notifications.INotificationDataCallback
    public final void onNotificationWithData(INotificationData notificationData) {
        // The cast requires this callback to receive only VodInfoRefreshedData payloads; any other
        // payload throws ClassCastException.
        VodInfoRefreshedData refreshedData = (VodInfoRefreshedData) notificationData;
        final VodInfoFullscreenFragment fragment = this.fragment;
        if (fragment.video.videoId == refreshedData.videoId) {
            final Video video = DataStore.getInst().getVideo(refreshedData.videoId);
            if (video != null) {
                // runOnUiThread runs setVideo at once if already on the UI thread and posts it
                // otherwise.
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        fragment.setVideo(video);
                        View view = fragment.getView();
                        if (view != null) {
                            view.isShown();
                        }
                    }
                });
            }
        }
    }
}
