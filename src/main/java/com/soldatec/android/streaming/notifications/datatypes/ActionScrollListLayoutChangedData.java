/*
 * Immutable notification payload that carries the top and bottom bounds of an action scroll list
 * layout, both set once in the constructor and printed by toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class ActionScrollListLayoutChangedData implements INotificationData {
	public final int top;
	public final int bottom;

	public ActionScrollListLayoutChangedData(int top, int bottom) {
		this.top = top;
		this.bottom = bottom;
	}

	@Override
	public String toString() {
		return "ActionScrollListLayoutChangedData{" + "top=" + top + ", bottom=" + bottom + '}';
	}
}
