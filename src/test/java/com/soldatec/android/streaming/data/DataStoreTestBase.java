package com.soldatec.android.streaming.data;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.FreshProcess;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import middleware.MiddlewareServer;

/** Starts the middleware stand-in, points the DRM client at it and gives a plain FragmentActivity to DataStore. */
@RunWith(RobolectricTestRunner.class)
public abstract class DataStoreTestBase implements INotificationListener {
    protected MiddlewareServer server;
    protected FragmentActivity activity;
    /**
     * A set, so a type that fires more than once is recorded only once.
     */
    protected final Set<NotificationType> fired = ConcurrentHashMap.newKeySet();
    private final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

    @Override
    public NotificationCallbackRetainer getRetainer() {
        return retainer;
    }

    @Before
    public void startServerAndApp() {
        server = new MiddlewareServer(0);
        server.start();
        // a fresh process: no DataStore yet, first refreshes load the disk cache
        FreshProcess.reset();
        // setup() takes the activity through create, start and resume, so the DRM client is
        // initialised against a running activity.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SoldatecDrm drm = SoldatecDrm.getInst();
        drm.init(activity);
        drm.setResponsibleServer(activity, server.url());
        drm.setLoginCredentials("demo", "demo1234");
    }

    @After
    public void stopServer() {
        // calls still queued by this test's jobs end here, not in the next test
        waitFor("CAS queue idle", () -> PriorityCasFunctionCaller.casFunctionQueue.isEmpty()
                && !PriorityCasFunctionCaller.queueSemaphore.hasQueuedThreads());
        server.stop();
        FreshProcess.reset();
    }

    /** Records each firing of the given notification types in {@link #fired}. */
    protected void listen(NotificationType... types) {
        for (NotificationType type : types) {
            // The cast gives the lambda its callback type; each listener captures its own loop's
            // type.
            NotificationCenter.addListener(type, this, (INotificationNoDataCallback) sender -> fired.add(type), false);
        }
    }

    /** Runs the main looper and waits in real time until the condition holds (at most 20 s). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A wall-clock deadline, 20000 ms from now.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Work posted to the main looper only runs when the test idles it, so every round
            // drains it before checking.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one that holds on the last round
            // still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // About 1000 rounds fit in 20 s; the pause lets worker threads progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
