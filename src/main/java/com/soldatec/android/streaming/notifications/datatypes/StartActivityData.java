/*
 * Immutable notification payload carrying an Android Intent for starting an activity, stored by
 * reference and printed through the Intent's toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import android.content.Intent;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class StartActivityData implements INotificationData {
	public final Intent intent;

	public StartActivityData(Intent intent) {
		this.intent = intent;
	}

	@Override
	public String toString() {
		return "StartActivityData{" +
		       "intent=" + intent +
		       '}';
	}
}
