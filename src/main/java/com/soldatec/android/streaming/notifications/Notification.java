/*
 * Immutable record of one fired notification; its id comes from a shared counter starting at 1 and
 * breaks priority ties in the queue, so equal-priority notifications leave in firing order.
 */
package com.soldatec.android.streaming.notifications;

import java.util.concurrent.atomic.AtomicLong;

public final class Notification {
    public static final AtomicLong sequence = new AtomicLong();

    public final NotificationType type;
    public final Object sender;
    public final INotificationData data;
    // Sequential identifier for debugging
    public final long notificationId = sequence.incrementAndGet();

    public Notification(NotificationType type, Object sender, INotificationData data) {
        this.type = type;
        this.sender = sender;
        this.data = data;
    }

}
