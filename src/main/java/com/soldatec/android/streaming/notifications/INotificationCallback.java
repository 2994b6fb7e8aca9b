/*
 * Receives each delivered notification with its type, sender and optional data.
 */
package com.soldatec.android.streaming.notifications;

public interface INotificationCallback {
    void onNotification(NotificationType type, Object sender, INotificationData data);
}
