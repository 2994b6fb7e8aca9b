/*
 * Strong-reference list that keeps registered callbacks reachable while entries hold them only
 * weakly.
 */
package com.soldatec.android.streaming.notifications;

import java.util.ArrayList;

public final class NotificationCallbackRetainer {
    public final ArrayList<INotificationCallback> notificationCallbacks = new ArrayList<>();
}
