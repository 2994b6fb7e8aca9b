/*
 * Base for a unit of work handed to ThreadCenter: the immutable priority, name and delay decide
 * where and when it runs, and exec holds the work.
 */
package com.soldatec.android.streaming.jobs;

import java.util.Objects;

public abstract class Job {

    public final Priority priority;
    public final String name;
    /** Milliseconds to wait after queueJob before the job may run. */
    public final int delay;

    public Job(Priority priority, String name) {
        this(priority, name, 0);
    }

    public Job(Priority priority, String name, int delay) {
        this.priority = Objects.requireNonNull(priority, "priority");
        this.name = name;
        // A negative delay is clamped to zero, so the job is queued without waiting.
        this.delay = Math.max(delay, 0);
    }

    protected abstract void exec();

    @Override
    public String toString() {
        return "Job[" + name + ", " + priority + (delay > 0 ? ", delay " + delay + "ms" : "") + "]";
    }
}
