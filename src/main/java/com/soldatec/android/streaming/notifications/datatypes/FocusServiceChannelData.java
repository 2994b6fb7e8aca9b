/*
 * Immutable notification payload carrying the long uniqueId of the service channel to focus, set
 * once and reported by toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class FocusServiceChannelData implements INotificationData {
	public final long uniqueId;

	public FocusServiceChannelData(long uniqueId) {
		this.uniqueId = uniqueId;
	}

	@Override
	public String toString() {
		return "FocusServiceChannelData{" +
		       "uniqueId=" + uniqueId +
		       '}';
	}
}
