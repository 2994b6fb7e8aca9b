/*
 * Immutable notification payload holding one service id for an EPG event update, set in the
 * constructor and reported by toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class DvbEpgEventUpdateData implements INotificationData {
	public final int serviceId;

	public DvbEpgEventUpdateData(int serviceId) {
		this.serviceId = serviceId;
	}

	@Override
	public String toString() {
		return "DvbEpgEventUpdateData{" +
		       "serviceId=" + serviceId +
		       '}';
	}
}
