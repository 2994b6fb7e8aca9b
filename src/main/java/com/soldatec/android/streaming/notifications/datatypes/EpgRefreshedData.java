/*
 * Immutable notification payload carrying the integer egpStreamId of a refreshed EPG, set once in
 * the constructor and printed by toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class EpgRefreshedData implements INotificationData {
	public final int egpStreamId;

	public EpgRefreshedData(int egpStreamId) {
		this.egpStreamId = egpStreamId;
	}

	@Override
	public String toString() {
		return "EpgRefreshedData{" +
		       "egpStreamId=" + egpStreamId +
		       '}';
	}
}
