/*
 * Immutable notification payload carrying the integer catchupId for which a recording task was
 * created, set once in the constructor.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class RecordingCatchupTaskCreatedData implements INotificationData {
	public final int catchupId;

	public RecordingCatchupTaskCreatedData(int catchupId) {
		this.catchupId = catchupId;
	}

	@Override
	public String toString() {
		return "RecordingCatchupTaskCreateData{" +
		       "catchupId=" + catchupId +
		       '}';
	}
}
