package com.soldatec.android.streaming.notifications;

/**
 * Marker interface for data-class for notifications.
 * */
public interface INotificationData {
}
