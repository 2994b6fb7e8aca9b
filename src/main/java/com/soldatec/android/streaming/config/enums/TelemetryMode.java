package com.soldatec.android.streaming.config.enums;

/**
 * How the time of a telemetry record is stored
 */
public enum TelemetryMode {
    /**
     * The only mode, so every record time is stored as a date.
     */
    DATE
}
