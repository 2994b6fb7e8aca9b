/*
 * Immutable notification payload holding the last focused EPG View; only the view is stored, and
 * the position in its text form is always the constant -1.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import android.view.View;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class FocusEpgEventChangedData
implements INotificationData {
	public final View lastEpgView;

	public FocusEpgEventChangedData(View lastEpgView) {
		this.lastEpgView = lastEpgView;
	}

	@Override
	public String toString() {
		return "FocusEpgEventChangedData{" +
		       "lastEpgView=" + lastEpgView +
		       "lastEpgPosition=" + -1 +
		       '}';
	}
}
