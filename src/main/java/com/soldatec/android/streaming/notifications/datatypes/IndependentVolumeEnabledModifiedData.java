/*
 * Immutable notification payload reporting the new value of the independent volume setting as a
 * single boolean, fixed at construction and printed by toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class IndependentVolumeEnabledModifiedData implements INotificationData {
	public final boolean independentVolumeEnabled;

	public IndependentVolumeEnabledModifiedData(boolean independentVolumeEnabled) {
		this.independentVolumeEnabled = independentVolumeEnabled;
	}

	@Override
	public String toString() {
		return "IndependentVolumeEnabledModifiedData{" +
		       "independentVolumeEnabled=" + independentVolumeEnabled +
		       '}';
	}
}
