/*
 * Notification payload holding one int video id, fixed at construction and printed by toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class VodInfoRefreshedData implements INotificationData {
	public final int videoId;

	public VodInfoRefreshedData(int videoId) {
		this.videoId = videoId;
	}

	@Override
	public String toString() {
		return "VodInfoRefreshedData{" +
		       "videoId=" + videoId +
		       '}';
	}
}
