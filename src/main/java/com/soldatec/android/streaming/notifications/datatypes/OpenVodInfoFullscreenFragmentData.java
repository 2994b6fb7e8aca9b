/*
 * Immutable notification payload carrying the integer videoId whose VOD info should open in a
 * fullscreen fragment, fixed at construction.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class OpenVodInfoFullscreenFragmentData implements INotificationData {
	public final int videoId;

	public OpenVodInfoFullscreenFragmentData(int videoId) {
		this.videoId = videoId;
	}

	@Override
	public String toString() {
		return "OpenVodInfoFullscreenFragmentData{" +
		       "videoId=" + videoId +
		       '}';
	}
}
