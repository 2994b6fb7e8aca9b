/*
 * Notification payload holding a timeshift flag that is fixed at construction; toString prints it
 * as true or false.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class TimeshiftEnabledModifiedData implements INotificationData {
	public final boolean timeshiftEnabled;

	public TimeshiftEnabledModifiedData(boolean timeshiftEnabled) {
		this.timeshiftEnabled = timeshiftEnabled;
	}

	@Override
	public String toString() {
		return "TimeshiftEnabledModifiedData{" +
		       "timeshiftEnabled=" + timeshiftEnabled +
		       '}';
	}
}
