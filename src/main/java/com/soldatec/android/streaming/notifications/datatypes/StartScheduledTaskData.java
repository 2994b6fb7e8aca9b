/*
 * Notification payload carrying one ScheduledTask reference, which may be null; toString relies on
 * that task's own toString and prints "null" when it is absent.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.data.ScheduledTask;
import com.soldatec.android.streaming.notifications.INotificationData;

public final class StartScheduledTaskData implements INotificationData {
	public final ScheduledTask scheduledTask;

	public StartScheduledTaskData(ScheduledTask scheduledTask) {
		this.scheduledTask = scheduledTask;
	}

	@Override
	public String toString() {
		return "StartScheduledTaskData{" +
		       "scheduledTask=" + scheduledTask +
		       '}';
	}
}
