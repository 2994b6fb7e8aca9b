/*
 * Stateless notification payload whose text form always shows a null message and a duration of 0.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class ShowToastData implements INotificationData {
	@Override
	public String toString() {
		return "ShowToastData{" + "message='" + null + "', duration=" + 0 + '}';
	}
}
