/*
 * Fires AdvertsNeedsRefresh with itself as sender and no payload, so the request can be scheduled
 * anywhere a Runnable fits.
 */
package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public final class AdvertsNeedsRefreshRunnable implements Runnable {
    @Override
    public void run() {
        NotificationCenter.fire(NotificationType.AdvertsNeedsRefresh, this, null);
    }
}
