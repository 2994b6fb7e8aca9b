/*
 * Adapts the full callback to a sender-only method, discarding the type and the data.
 */
package com.soldatec.android.streaming.notifications;

public interface INotificationNoDataCallback extends INotificationCallback {

    void onNotification(Object sender);

    @Override
    default void onNotification(NotificationType type, Object sender, INotificationData data) {
        onNotification(sender);
    }
}
