package com.soldatec.android.streaming.jobs;

/**
 * Declared from the most to the least urgent: compareTo() orders jobs, notifications and CAS calls.
 * FOREGROUND_* jobs run on the main thread, BACKGROUND_QUICK_* on the worker threads for short work,
 * BACKGROUND_SLOW_* on the worker threads for work that may block or take long.
 */
public enum Priority {
    FOREGROUND_HIGH,
    FOREGROUND_NORMAL,
    FOREGROUND_LOW,
    /**
     * ThreadCenter tests these by name: any constant that is not FOREGROUND_* or
     * BACKGROUND_QUICK_* goes to the slow lane.
     */
    BACKGROUND_QUICK_HIGH,
    BACKGROUND_QUICK_NORMAL,
    BACKGROUND_QUICK_LOW,
    BACKGROUND_SLOW_HIGH,
    BACKGROUND_SLOW_NORMAL,
    BACKGROUND_SLOW_LOW
}
