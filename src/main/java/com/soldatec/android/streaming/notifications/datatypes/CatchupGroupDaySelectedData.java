/*
 * Immutable notification payload naming a catchup group and a day pointer within it, and toString
 * reports all three public fields.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.notifications.INotificationData;

public final class CatchupGroupDaySelectedData implements INotificationData {
	public final CatchupGroup catchupGroup;
	public final int dayPointer;
	public final int bouquetId;

	public CatchupGroupDaySelectedData(CatchupGroup catchupGroup, int catchupDayPointer) {
		this.catchupGroup = catchupGroup;
		this.dayPointer = catchupDayPointer;
		// The only constructor fixes this at -2, so every instance reports bouquetId -2 whatever
		// the caller passes.
		this.bouquetId = -2;
	}

	@Override
	public String toString() {
		return "CatchupGroupDaySelectedData{" +
		       "catchupGroup=" + catchupGroup +
		       ", dayPointer=" + dayPointer +
		       ", bouquetId=" + bouquetId +
		       '}';
	}
}
