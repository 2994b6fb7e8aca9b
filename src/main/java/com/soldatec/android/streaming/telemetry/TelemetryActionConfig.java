/*
 * Holds a telemetry action setting in three final fields, built only by the no-argument
 * constructor and compared by value over all three.
 */
package com.soldatec.android.streaming.telemetry;

import com.soldatec.android.streaming.config.enums.TelemetryMode;

import java.util.Objects;

/**
 * Configuration of a telemetry action
 */
public final class TelemetryActionConfig {

    public final boolean isEnabled;
    public final boolean isAnonymized;
    public final TelemetryMode mode;

    /**
     * Defaults are disabled, anonymized and DATE mode, so any two default instances are equal.
     */
    public TelemetryActionConfig() {
        this.mode = TelemetryMode.DATE;
        this.isEnabled = false;
        this.isAnonymized = true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TelemetryActionConfig config = (TelemetryActionConfig) obj;

        return isEnabled == config.isEnabled &&
                isAnonymized == config.isAnonymized &&
                mode == config.mode;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal configs share a hash code.
        int hash = Objects.hash(isEnabled, isAnonymized, mode);
        return hash;
    }

    @Override
    public String toString() {
        // A default instance prints as {isEnabled=false, isAnonymized=true, mode=X}, where X is
        // the mode's own toString output.
        return "{" +
                "isEnabled=" + isEnabled +
                ", isAnonymized=" + isAnonymized +
                ", mode=" + mode +
                '}';
    }
}
