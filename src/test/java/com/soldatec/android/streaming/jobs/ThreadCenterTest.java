/*
 * Checks that foreground jobs wait for the main looper and then run highest priority first, with
 * equal priorities in queue order, and that background jobs run off the main thread, where a
 * delayed job runs after an undelayed one queued later.
 */
package com.soldatec.android.streaming.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadCenterTest {

    private static Job record(Priority priority, String name, List<String> log, CountDownLatch done) {
        return new Job(priority, name) {
            @Override
            protected void exec() {
                log.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker"));
                if (done != null) {
                    done.countDown();
                }
            }
        };
    }

    @Test
    public void foregroundJobsRunOnTheMainLooperByPriorityThenInOrder() {
        List<String> log = new ArrayList<>();
        ThreadCenter.queueJob(record(Priority.FOREGROUND_LOW, "low", log, null));
        ThreadCenter.queueJob(record(Priority.FOREGROUND_NORMAL, "normal1", log, null));
        ThreadCenter.queueJob(record(Priority.FOREGROUND_HIGH, "high", log, null));
        ThreadCenter.queueJob(record(Priority.FOREGROUND_NORMAL, "normal2", log, null));
        // queueJob runs nothing itself; foreground jobs wait for the main looper to idle.
        assertTrue(log.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();

        // The two normal jobs keep their queue order.
        assertEquals(List.of("high@main", "normal1@main", "normal2@main", "low@main"), log);
    }

    @Test
    public void backgroundJobsRunOffTheMainThreadAndDelayedOnesWait() throws Exception {
        // Synchronized because worker threads write it.
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(2);
        // Queued before quick, but the 300 holds it back, so it logs second.
        Job delayed = new Job(Priority.BACKGROUND_SLOW_NORMAL, "delayed", 300) {
            @Override
            protected void exec() {
                // Logs no thread suffix, unlike record.
                log.add("delayed");
                done.countDown();
            }
        };
        ThreadCenter.queueJob(delayed);
        ThreadCenter.queueJob(record(Priority.BACKGROUND_QUICK_HIGH, "quick", log, done));

        // Waits in real time; background jobs need no looper idling.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("quick@worker", "delayed"), log);
    }
}
