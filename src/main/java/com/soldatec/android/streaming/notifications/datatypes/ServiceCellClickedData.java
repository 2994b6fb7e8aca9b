/*
 * Stateless notification payload whose text form always shows streamOrService null,
 * alreadySelected false and bouquetId 0, because nothing is stored.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class ServiceCellClickedData implements INotificationData {
	@Override
	public String toString() {
		return "ServiceCellClickedData{" + "streamOrService=" + null + ", alreadySelected=" + false + ", bouquetId=" + 0 + '}';
	}
}
