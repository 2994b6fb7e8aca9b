/*
 * Mutable notification payload whose public position field starts at 0 and is read back through
 * getPosition.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class ScrollEpgToPositionData implements INotificationData {
	public int position;

	public int getPosition() {
		return position;
	}

	@Override
	public String toString() {
		return "OpenSeriesInfoFullscreenFragmentData{" + "position=" + 0 + '}';
	}
}
