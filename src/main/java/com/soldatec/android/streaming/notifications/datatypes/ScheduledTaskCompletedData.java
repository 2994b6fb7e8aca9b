/*
 * Immutable notification payload wrapping the ScheduledTask that completed; the reference is
 * stored as given and toString falls back to the task's own string form.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.data.ScheduledTask;
import com.soldatec.android.streaming.notifications.INotificationData;

public
final class ScheduledTaskCompletedData implements INotificationData {
	public final ScheduledTask scheduledTask;

	public ScheduledTaskCompletedData(ScheduledTask scheduledTask) {
		this.scheduledTask = scheduledTask;
	}

	@Override
	public String toString() {
		return "ScheduledTaskCompletedData{" +
		       "scheduledTask=" + scheduledTask +
		       '}';
	}
}
