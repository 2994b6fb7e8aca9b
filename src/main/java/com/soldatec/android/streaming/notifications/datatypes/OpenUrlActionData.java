/*
 * Immutable notification payload holding one URL string to open, stored unchanged and printed by
 * toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class OpenUrlActionData implements INotificationData {
	public final String url;

	public OpenUrlActionData(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "OpenUrlActionData{" +
		       "url=" + url +
		       '}';
	}
}
