/*
 * Immutable notification payload wrapping the ScheduledTask that ended; the reference is stored as
 * given and toString delegates to the task's own string form.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.data.ScheduledTask;
import com.soldatec.android.streaming.notifications.INotificationData;

public
final class EndScheduledTaskData implements INotificationData {
	public final ScheduledTask scheduledTask;

	public EndScheduledTaskData(ScheduledTask scheduledTask) {
		this.scheduledTask = scheduledTask;
	}

	@Override
	public String toString() {
		return "EndScheduledTaskData{" +
		       "scheduledTask=" + scheduledTask +
		       '}';
	}
}
