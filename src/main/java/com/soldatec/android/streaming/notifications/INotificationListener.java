/*
 * Gives the center a retainer that holds strong references to this listener's callbacks.
 */
package com.soldatec.android.streaming.notifications;

public interface INotificationListener {

    NotificationCallbackRetainer getRetainer();
}
