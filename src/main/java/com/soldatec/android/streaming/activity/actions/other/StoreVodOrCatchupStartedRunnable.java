/*
 * Runnable that hands the TelemetryRecords instance's storeVodOrCatchupStartedActionRecord, as it
 * is at run time, to storeAction, which writes it only after initialization.
 */
package com.soldatec.android.streaming.activity.actions.other;

public final class StoreVodOrCatchupStartedRunnable implements Runnable {
    public final TelemetryRecords telemetryRecords;

    public StoreVodOrCatchupStartedRunnable(TelemetryRecords telemetryRecords) {
        super();
        this.telemetryRecords = telemetryRecords;
    }

    @Override
    public final void run() {
        this.telemetryRecords.storeAction(this.telemetryRecords.storeVodOrCatchupStartedActionRecord);
    }
}
