/*
 * Immutable notification payload carrying the integer id of the catchup group whose catchups were
 * refreshed, exposed as a public final field.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class CatchupsRefreshedData implements INotificationData {
	public final int catchupGroupId;

	public CatchupsRefreshedData(int catchupGroupId) {
		this.catchupGroupId = catchupGroupId;
	}

	@Override
	public String toString() {
		return "CatchupsRefreshedData{" +
		       "catchupGroupId=" + catchupGroupId +
		       '}';
	}
}
