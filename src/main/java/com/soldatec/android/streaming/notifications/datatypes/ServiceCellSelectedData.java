/*
 * Stateless notification payload whose text form always shows streamOrService null and bouquetId
 * 0, since it stores nothing.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class ServiceCellSelectedData implements INotificationData {
	@Override
	public String toString() {
		return "ServiceCellSelectedData{" + "streamOrService=" + null + ", bouquetId=" + 0 + '}';
	}
}
