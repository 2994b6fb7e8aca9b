/*
 * Notification payload type implementing INotificationData that carries no fields, only its class
 * identity.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class ActionRowItemSelectedData implements INotificationData {
	@Override
	public String toString() {
		throw null;
	}
}
