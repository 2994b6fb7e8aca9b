/*
 * Stateless notification payload that stores nothing, so its text form always shows keyevent as
 * null.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class MediaKeyPressedData implements INotificationData {
	@Override
	public String toString() {
		return "MediaKeyPressedData{" + "keyevent=" + null + '}';
	}
}
