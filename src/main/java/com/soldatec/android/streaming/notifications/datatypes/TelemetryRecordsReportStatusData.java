/*
 * Notification payload holding a telemetry sending status as a plain int. toString passes the
 * status through SendingTelemetryRecordsStatusNames.stringValueOf rather than printing the raw
 * number, so log lines show it by name.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.activity.actions.other.SendingTelemetryRecordsStatusNames;
import com.soldatec.android.streaming.notifications.INotificationData;

public final class TelemetryRecordsReportStatusData implements INotificationData {
	/**
	 * Unboxed sending status: 1 sent successfully, 2 failed, 3 timed out
	 */
	public final int sendingTelemetryRecordsStatus;

	public TelemetryRecordsReportStatusData(int sendingTelemetryRecordsStatus) {
		this.sendingTelemetryRecordsStatus = sendingTelemetryRecordsStatus;
	}

	@Override
	public String toString() {
		return "TelemetryRecordsReportStatusData{" +
		       "sendingTelemetryRecordsStatus="
		       + SendingTelemetryRecordsStatusNames.stringValueOf(sendingTelemetryRecordsStatus)
		       + '}';
	}
}
