/*
 * Notification callback that refreshes the controller's content when an EPG refresh concerns the
 * video being shown. It takes the EPG stream id from the handler's current video, if that is a
 * Service or a Stream, and compares it with the id carried by the notification. Only on a match is
 * a content-update runnable posted to the controller view.
 */
package com.soldatec.android.streaming.activity.video;


import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.EpgRefreshedData;

public final class ControllerViewHandlerEpgRefreshedListener implements INotificationDataCallback {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerEpgRefreshedListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onNotificationWithData(final INotificationData notificationData) {
        final EpgRefreshedData data = (EpgRefreshedData) notificationData;
        final IVideo currentVideo = handler.currentVideo;
        // -1 is only a starting value; every path that reaches the comparison has overwritten it.
        int epgStreamId = -1;
        if (currentVideo instanceof Service) {
            epgStreamId = ((Service) currentVideo).epgStreamId;
        } else if (currentVideo instanceof Stream) {
            epgStreamId = ((Stream) currentVideo).epgStreamId;
        } else {
            // Other video types, and a null current video, carry no EPG stream id, so they never
            // trigger an update.
            return;
        }
        if (epgStreamId != data.egpStreamId) {
            return;
        }
        // Posting to the controller view runs the update on that view's thread rather than on the
        // thread that delivered the notification.
        handler.controllerView.post(new ControllerViewHandlerUpdateContentRunnable(handler));
    }
}
