/*
 * Stateless notification payload that stores no key event, so its text form always shows keyEvent
 * as null.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class FunctionKeyPressedData implements INotificationData {
	@Override
	public String toString() {
		return "FunctionKeyPressedData{" + "keyEvent=" + null + '}';
	}
}
