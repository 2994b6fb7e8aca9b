/*
 * Schedules Job objects by priority onto three queues: foreground jobs wait in one queue that is
 * drained on the main looper, and quick and slow background jobs go to two WorkerLane queues
 * served by daemon threads. For a positive delay, queueJob defers enqueue through the main Handler
 * or the shared timer thread. enqueue stamps each job with a global sequence number, so ORDER
 * sorts by priority and then by arrival. The timer also runs each lane's stall checks, which add
 * workers when queued jobs stop being taken.
 */
package com.soldatec.android.streaming.jobs;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs jobs by priority, first in first out within a priority:
 * FOREGROUND_* on the main looper, BACKGROUND_QUICK_* and BACKGROUND_SLOW_* each on their own worker lane.
 */
public final class ThreadCenter {

    private static final String TAG = "ThreadCenter";

    // A lane whose jobs have all been waiting this long behind busy workers gets one more worker.
    private static final long STALL_MILLIS = 500;
    /**
     * How long an idle worker waits for work before it may end; the lane's last worker keeps
     * waiting instead.
     */
    private static final long KEEP_ALIVE_MILLIS = 30000;

    /**
     * Taken at enqueue time, so a delayed job is ordered by when its delay ended, not by when
     * queueJob was called.
     */
    private static final AtomicLong sequence = new AtomicLong();

    private static final Comparator<QueuedJob> ORDER = (a, b) -> {
        int priorityCompare = a.job.priority.compareTo(b.job.priority);
        if (priorityCompare != 0) {
            return priorityCompare;
        }
        return Long.compare(a.sequence, b.sequence);
    };

    /**
     * Guarded by synchronizing on itself, since enqueue runs on any thread and drainForeground
     * runs on the main thread.
     */
    private static final PriorityQueue<QueuedJob> foregroundJobs = new PriorityQueue<>(16, ORDER);
    private static final WorkerLane quickLane = new WorkerLane("BackgroundQuick", 4);
    private static final WorkerLane slowLane = new WorkerLane("BackgroundSlow", 16);

    private static final AtomicInteger timerThreadCount = new AtomicInteger();
    /**
     * One daemon thread both waits out background delays and runs the lanes' stall checks, so
     * neither keeps the process alive.
     */
    private static final ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "ThreadCenter-timer-" + timerThreadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private static volatile Handler mainHandler;

    /**
     * Each run takes at most one job; enqueue posts this once per job and a run reposts while jobs
     * remain, so some runs find the queue empty.
     */
    private static final Runnable drainForeground = new Runnable() {
        @Override
        public void run() {
            QueuedJob next;
            boolean more;
            synchronized (foregroundJobs) {
                next = foregroundJobs.poll();
                more = !foregroundJobs.isEmpty();
            }
            if (more) {
                // one job per message, so the looper can handle input and drawing between jobs
                getMainHandler().post(this);
            }
            // The repost happens before exec, so the rest of the queue is already scheduled if
            // this job throws.
            if (next != null) {
                try {
                    next.job.exec();
                } catch (RuntimeException e) {
                    Log.e(TAG, "Foreground job failed: " + next.job, e);
                }
            }
        }
    };

    private ThreadCenter() {
    }

    /**
     * A null job is logged and dropped; a BACKGROUND_SLOW_LOW job with delay 250 is handed to
     * slowLane from the timer thread 250 ms later.
     */
    public static void queueJob(final Job job) {
        if (job == null) {
            Log.e(TAG, "queueJob called with null");
            return;
        }
        boolean foreground = isForeground(job.priority);
        if (job.delay <= 0) {
            enqueue(job, foreground);
        } else if (foreground) {
            getMainHandler().postDelayed(() -> enqueue(job, true), job.delay);
        } else {
            timer.schedule(() -> enqueue(job, false), job.delay, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the runnable at once when called on the main thread, otherwise queues it as a FOREGROUND_HIGH job. */
    public static void runOnUiThread(final Runnable runnable, final String name) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        queueJob(new Job(Priority.FOREGROUND_HIGH, name) {
            @Override
            protected void exec() {
                runnable.run();
            }
        });
    }

    private static boolean isForeground(Priority priority) {
        switch (priority) {
            case FOREGROUND_HIGH:
            case FOREGROUND_NORMAL:
            case FOREGROUND_LOW:
                return true;
            default:
                return false;
        }
    }

    private static boolean isQuick(Priority priority) {
        switch (priority) {
            case BACKGROUND_QUICK_HIGH:
            case BACKGROUND_QUICK_NORMAL:
            case BACKGROUND_QUICK_LOW:
                return true;
            default:
                return false;
        }
    }

    private static void enqueue(Job job, boolean foreground) {
        QueuedJob queued = new QueuedJob(job, sequence.getAndIncrement());
        if (foreground) {
            synchronized (foregroundJobs) {
                foregroundJobs.add(queued);
            }
            getMainHandler().post(drainForeground);
        } else if (isQuick(job.priority)) {
            quickLane.add(queued);
        } else {
            slowLane.add(queued);
        }
    }

    /**
     * Creates the main-thread Handler lazily with double-checked locking; the volatile field lets
     * the unlocked first read see a fully built Handler.
     */
    private static Handler getMainHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (ThreadCenter.class) {
                handler = mainHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    mainHandler = handler;
                }
            }
        }
        return handler;
    }

    private static final class QueuedJob {
        final Job job;
        final long sequence;

        QueuedJob(Job job, long sequence) {
            this.job = job;
            this.sequence = sequence;
        }
    }

    /**
     * Worker threads taking jobs from one priority queue. One worker serves the lane; when the queued jobs have
     * waited STALL_MILLIS behind busy workers (a job that blocks or waits for another job), one more worker is
     * started, up to maxWorkers. Extra workers stop after KEEP_ALIVE_MILLIS without work.
     */
    private static final class WorkerLane {
        private final String name;
        private final int maxWorkers;
        private final PriorityQueue<QueuedJob> jobs = new PriorityQueue<>(16, ORDER);
        /**
         * workers counts threads that have started and not yet ended, idleWorkers those waiting
         * inside work(); both, like jobs, are guarded by the lane's monitor.
         */
        private int workers;
        private int idleWorkers;
        private int threadCount;
        private long lastTakeNanos = System.nanoTime();
        private boolean stallCheckScheduled;

        WorkerLane(String name, int maxWorkers) {
            this.name = name;
            this.maxWorkers = maxWorkers;
        }

        /**
         * Starts the first worker on demand, otherwise wakes one waiting worker. A stall check is
         * scheduled only when queued jobs outnumber idle workers: with one busy worker, none idle
         * and one job queued, 1 > 0.
         */
        synchronized void add(QueuedJob queued) {
            jobs.add(queued);
            if (workers == 0) {
                startWorker();
            } else if (idleWorkers > 0) {
                notify();
            }
            if (jobs.size() > idleWorkers) {
                scheduleStallCheck();
            }
        }

        private void scheduleStallCheck() {
            if (!stallCheckScheduled) {
                stallCheckScheduled = true;
                timer.schedule(this::checkStall, STALL_MILLIS, TimeUnit.MILLISECONDS);
            }
        }

        private synchronized void checkStall() {
            stallCheckScheduled = false;
            if (jobs.isEmpty()) {
                return;
            }
            // For example, a worker takes a job at 0 ms and blocks, a job arrives at 100 ms, and
            // the check runs at 600 ms: 600 is at least 500 with no idle worker, so a worker is
            // added.
            long waitedMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - lastTakeNanos);
            if (idleWorkers == 0 && waitedMillis >= STALL_MILLIS && workers < maxWorkers) {
                Log.w(TAG, name + ": all " + workers + " workers busy for " + waitedMillis + "ms, "
                        + jobs.size() + " jobs waiting; adding a worker");
                startWorker();
            }
            // Rescheduled while any job is queued; once the queue is empty the check returns
            // above, and the flag stays cleared until the next add.
            scheduleStallCheck();
        }

        private void startWorker() {
            workers++;
            Thread thread = new Thread(this::work, "ThreadCenter-" + name + "-" + (++threadCount));
            thread.setDaemon(true);
            thread.start();
        }

        private void work() {
            while (true) {
                QueuedJob next;
                synchronized (this) {
                    long idleSince = System.nanoTime();
                    while (jobs.isEmpty()) {
                        // remaining is always positive when passed to wait, because wait(0) would
                        // block with no timeout; any wake-up recomputes it and rechecks the queue.
                        long remaining = KEEP_ALIVE_MILLIS - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - idleSince);
                        if (remaining <= 0) {
                            // Any idle worker past the keep-alive may end, not only an added one,
                            // as long as one worker remains for the lane.
                            if (workers > 1) {
                                workers--;
                                return;
                            }
                            idleSince = System.nanoTime();
                            remaining = KEEP_ALIVE_MILLIS;
                        }
                        idleWorkers++;
                        try {
                            wait(remaining);
                        } catch (InterruptedException ignored) {
                            // a worker only stops by keep-alive; jobs interrupting themselves must not end it
                        } finally {
                            idleWorkers--;
                        }
                    }
                    next = jobs.poll();
                    lastTakeNanos = System.nanoTime();
                }
                // Runs outside the lock, so add and other workers are not blocked; any Throwable
                // is logged and the loop continues.
                try {
                    next.job.exec();
                } catch (Throwable t) {
                    Log.e(TAG, "Background job failed: " + next.job, t);
                }
                // clear an interrupt a job left behind, or the next wait() would fail at once
                Thread.interrupted();
            }
        }
    }
}
