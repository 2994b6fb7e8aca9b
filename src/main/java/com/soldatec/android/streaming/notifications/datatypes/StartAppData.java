/*
 * Immutable notification payload naming an App to start; toString reads app.name, so the app must
 * be non-null to print.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.data.App;
import com.soldatec.android.streaming.notifications.INotificationData;

public final class StartAppData implements INotificationData {
	public final App app;

	public StartAppData(App app) {
		this.app = app;
	}

	@Override
	public String toString() {
		return "StartAppData{" +
		       "app=" + app.name +
		       '}';
	}
}
