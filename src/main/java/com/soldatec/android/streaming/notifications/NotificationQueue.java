/*
 * Orders notifications by type priority first, lower compareTo first, then by ascending id; for
 * example, ids 5 and 7 at equal priority leave as 5, then 7.
 */
package com.soldatec.android.streaming.notifications;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

public final class NotificationQueue extends PriorityBlockingQueue<Notification> {

    public static final Comparator comparator = (Comparator<Notification>) (e0, e1) -> {
        int typePriorityCompare = e0.type.priority.compareTo(e1.type.priority);
        if (typePriorityCompare == 0) {
            return Long.compare(e0.notificationId, e1.notificationId);
        }
        return typePriorityCompare;
    };

    public NotificationQueue() {
        // 20 is only the initial capacity; the queue grows as needed.
        super(20, comparator);
    }

}
