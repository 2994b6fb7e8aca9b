package com.soldatec.android.streaming.data;

// Only names the log tag of ScheduledTask (ScheduledTasks.class.getSimpleName()).
public final class ScheduledTasks {
    /**
     * The private constructor means the class is never instantiated.
     */
    private ScheduledTasks() {
    }
}
