/*
 * Notification payload carrying channel text unchanged; null is accepted, and concatenation then
 * prints it as "null" in toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class UpdateChangeChannelTextData implements INotificationData {
	public final String channelText;

	public UpdateChangeChannelTextData(String channelText) {
		this.channelText = channelText;
	}

	@Override
	public String toString() {
		return "UpdateChangeChannelTextData{" +
		       "channelText=" + channelText +
		       '}';
	}
}
