package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class ScrollEpgToPositionData implements INotificationData {
	@Override
	public String toString() {
		return "OpenSeriesInfoFullscreenFragmentData{" + "position=" + 0 + '}';
	}
}
