/*
 * Notification payload holding one int video id, with a JSON form built by concatenation; an int
 * needs no escaping, so videoId 42 yields {"videoId":42}.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class VodSeriesInfoRefreshedData implements INotificationData {
	public final int videoId;

	public VodSeriesInfoRefreshedData(int videoId) {
		this.videoId = videoId;
	}

	public String toJson() {
		return "{\"videoId\":" + videoId + "}";
	}

	@Override
	public String toString() {
		return "VodSeriesInfoRefreshedData{" +
		       "videoId=" + videoId +
		       '}';
	}
}
