/*
 * Reports the outcome of sending telemetry records by firing TelemetryRecordsReportStatus with a
 * status value: 1 for any result, 2 on failure and 3 on timeout. It holds no fields, so it needs
 * no DataStore or activity.
 */
package com.soldatec.android.streaming.data;

import android.util.Log;

import androidx.constraintlayout.helper.widget.CircularFlow$$ExternalSyntheticOutline0;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.SimpleCasFunctionCaller;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.TelemetryRecordsReportStatusData;

import java.util.Objects;

import org.json.JSONObject;

public final class PushTelemetryRecordsListener extends SimpleCasFunctionCaller {
    public PushTelemetryRecordsListener() {
        super(CasFunction.pushTelemetryRecords, false);
    }

    @Override
    public final void onFailure(final CasError error) {
        // Before the status fires, a text built from the prefix and the error's message is passed,
        // with the DataStore tag, to a helper.
        CircularFlow$$ExternalSyntheticOutline0.m(new StringBuilder("Error on callCasFunction pushTelemetryRecords: "),
                error.message, "DataStore");
        NotificationCenter.fire(NotificationType.TelemetryRecordsReportStatus, this, new TelemetryRecordsReportStatusData(2));
    }

    @Override
    public final void onTimeout() {
        // Timeout writes two log lines under the DataStore tag, one at debug level and one at
        // warning level, before the status fires.
        Log.d("DataStore", "timeout on callCasFunction pushTelemetryRecords");
        Log.w("DataStore", "sendTelemetryRecords timeout");
        NotificationCenter.fire(NotificationType.TelemetryRecordsReportStatus, this, new TelemetryRecordsReportStatusData(3));
    }

    @Override
    public final void processResult(final JSONObject result) {
        Objects.toString(result);
        // The result content is not checked, so even an empty reply reports status 1.
        NotificationCenter.fire(NotificationType.TelemetryRecordsReportStatus, this, new TelemetryRecordsReportStatusData(1));
    }
}
