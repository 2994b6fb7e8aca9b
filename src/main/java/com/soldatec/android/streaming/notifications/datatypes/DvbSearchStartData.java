/*
 * Stateless notification payload whose text form always reports manualRefresh as false, because
 * nothing is stored.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class DvbSearchStartData implements INotificationData {
	@Override
	public String toString() {
		return "DvbSearchStartData{" + "manualRefresh=" + false + '}';
	}
}
