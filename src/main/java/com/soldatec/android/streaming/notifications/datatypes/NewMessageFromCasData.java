/*
 * Immutable notification payload carrying one message string, stored as given and printed
 * unchanged by toString, with null shown as the text null.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public
final class NewMessageFromCasData implements INotificationData {
	public final String message;

	public NewMessageFromCasData(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "NewMessageFromCasData{" +
		       "message=" + message +
		       '}';
	}
}
