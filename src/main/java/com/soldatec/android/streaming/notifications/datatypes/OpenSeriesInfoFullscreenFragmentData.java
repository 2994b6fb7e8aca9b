/*
 * Immutable notification payload carrying the integer videoId whose series info should open in a
 * fullscreen fragment, set once in the constructor.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class OpenSeriesInfoFullscreenFragmentData implements INotificationData {
	public final int videoId;

	public OpenSeriesInfoFullscreenFragmentData(int videoId) {
		this.videoId = videoId;
	}

	@Override
	public String toString() {
		return "OpenSeriesInfoFullscreenFragmentData{" +
		       "videoId=" + videoId +
		       '}';
	}
}
