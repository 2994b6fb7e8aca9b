/*
 * Immutable notification payload that wraps a single CatchupGroup reference, stored as given and
 * printed through that group's own toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.notifications.INotificationData;

public final class CatchupGroupSelectedData implements INotificationData {
	public final CatchupGroup catchupGroup;

	public CatchupGroupSelectedData(CatchupGroup catchupGroup) {
		this.catchupGroup = catchupGroup;
	}

	@Override
	public String toString() {
		return "CatchupGroupSelectedData{" +
		       "catchupGroup=" + catchupGroup +
		       '}';
	}
}
