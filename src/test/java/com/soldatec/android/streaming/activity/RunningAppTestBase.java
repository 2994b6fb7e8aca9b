package com.soldatec.android.streaming.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.FreshProcess;
import com.soldatec.android.streaming.Host;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.activity.actions.service.ServiceCellViewHolder;
import com.soldatec.android.streaming.activity.actions.service.ServiceEventCellViewHolder;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import middleware.MiddlewareServer;

/** MainActivity launched under Robolectric against the middleware stand-in, each test as a fresh process. */
public abstract class RunningAppTestBase {
    /**
     * Each test gets a new application from Robolectric.
     */
    protected final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every activity launched in the test, so stopAll can destroy each one.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Null when the test starts no server; stopAll checks for that.
     */
    protected MiddlewareServer server;

    @Before
    public void resetSingletons() {
        // the app's singletons outlive a test in the sandbox: start each test as a fresh process would
        // (init points the DRM library at this test's application and its empty preferences)
        FreshProcess.reset();
        // The account is cleared before init, so no account from an earlier test remains;
        // startServer(true) stores one again.
        SoldatecDrm.getInst().setLoginCredentials(null, null);
        SoldatecDrm.getInst().init(context);
    }

    @After
    public void stopAll() {
        // the app's work on the way (its background lanes' jobs, its calls to the server) ends and its answers reach
        // its screens before they close and the server stops (a failure answered later reached the next test's screens)
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && appBusy(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        for (ActivityController<?> controller : controllers) {
            // The lifecycle runs in order: pause, stop, destroy.
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
        // the end of the process: what this test's app still queues or fires reaches nothing of the next test
        FreshProcess.reset();
    }

    /** A job running or queued on ThreadCenter's lanes, or a call to the server queued or on its way. */
    protected static boolean appBusy() {
        // (the queue's sender waits on the semaphore while a call is answered, and on the queue when there is none)
        if (!PriorityCasFunctionCaller.casFunctionQueue.isEmpty() || PriorityCasFunctionCaller.queueSemaphore.hasQueuedThreads()
                || Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("SoldatecDrm-cas") && t.getState() == Thread.State.RUNNABLE)) {
            return true;
        }
        try {
            // The lanes and their fields are private and read by name. If a name no longer exists,
            // the ReflectiveOperationException fails the test rather than passing it as idle.
            for (String lane : new String[] {"quickLane", "slowLane"}) {
                Field field = ThreadCenter.class.getDeclaredField(lane);
                field.setAccessible(true);
                Object workerLane = field.get(null);
                // The lane is read under its own monitor, so the queue and the two counts are read
                // together.
                synchronized (workerLane) {
                    Field jobs = workerLane.getClass().getDeclaredField("jobs");
                    Field workers = workerLane.getClass().getDeclaredField("workers");
                    Field idle = workerLane.getClass().getDeclaredField("idleWorkers");
                    jobs.setAccessible(true);
                    workers.setAccessible(true);
                    idle.setAccessible(true);
                    // A lane is busy when jobs are queued or when fewer workers are idle than
                    // exist: 3 workers with 2 idle means one job is running.
                    if (!((Collection<?>) jobs.get(workerLane)).isEmpty() || workers.getInt(workerLane) != idle.getInt(workerLane)) {
                        return true;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return false;
    }

    protected void startServer(boolean withAccount) {
        // Port 0 takes any free port; server.port() and server.url() report the one taken.
        server = new MiddlewareServer(0);
        server.start();
        // The DRM library is pointed at this test's server before the app starts.
        SoldatecDrm.getInst().setResponsibleServer(context, server.url());
        if (withAccount) {
            SoldatecDrm.getInst().setLoginCredentials("demo", "demo1234");
        }
    }

    /** Starts the app; with the account stored, BACK leaves the licences dialog (the licence server refuses them). */
    protected MainActivity launch(Intent intent) {
        MainActivity activity = launchShowingLicences(intent);
        if (SoldatecDrm.getInst().isLoginCredentialsSet()) {
            waitFor("the licences dialog", () -> licences(activity) != null);
            Dialog licences = licences(activity);
            waitFor("the licences dialog closed", () -> {
                // BACK is pressed only while the dialog shows, so no extra BACK reaches the screen
                // below once it closes.
                if (licences.isShowing()) {
                    Host.press(activity, "BACK"); // on the dialog on top, as a user presses it till the licences go
                }
                return !licences.isShowing();
            });
        }
        return activity;
    }

    private static Dialog licences(MainActivity activity) {
        Fragment licences = activity.getSupportFragmentManager().findFragmentByTag("licenses_dialog");
        Dialog dialog = licences instanceof DialogFragment ? ((DialogFragment) licences).getDialog() : null;
        // Null also when the fragment exists but its dialog is gone or hidden.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected MainActivity launchShowingLicences(Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Recorded so that stopAll ends it.
        controllers.add(controller);
        return controller.get();
    }

    /** Runs the main looper (its clock going with real time) until the condition holds, for up to 45 s (a busy machine is slow). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 45 s of real time. The condition is checked after each idle and before
        // the deadline, so a last check happens even when the deadline has just passed.
        long end = System.currentTimeMillis() + 45000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether the first start's scan for DVB channels (the stand-in box is new at each test's start) is over. */
    protected static boolean scanned(MainActivity activity) {
        // All three must hold: a scan has run, its dialog is gone, and its closing was notified.
        return activity.lastDvbSearch != 0 && activity.dvbSearchTunerUmDialog == null
                && NotificationCenter.lastNotificationMap.containsKey(NotificationType.DvbSearchClosed);
    }

    /** Whether a shown TextView under the view (null: none) has exactly that text. */
    protected static boolean showsText(View view, String text) {
        // A hidden view hides its whole subtree, so none of its children count.
        if (view == null || !view.isShown()) {
            return false;
        }
        // getText may be styled, so contentEquals compares the characters; the match must be
        // exact.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Box keys on the home screen once the cell with the text is shown: DOWN until the focus is in its row (again
     * after a refresh of the rows took the focus away), then along the row until the focus is on that cell.
     */
    protected static void keysTo(MainActivity activity, String text) {
        waitFor(text + " shown", () -> scanned(activity) && showsText(activity.mainFragment.actionListFragment.getView(), text));
        // press returns false, so each round without the focus in that row presses DOWN once more.
        waitFor("focus in the row of " + text, () -> focusedIn(activity, text, true) || press(activity, "DPAD_DOWN"));
        // Up to 15 LEFTs first, then up to 15 RIGHTs, so the cell is found on either side of where
        // the focus lands.
        for (String key : new String[] {"DPAD_LEFT", "DPAD_RIGHT"}) {
            for (int i = 0; i < 15 && !focusedIn(activity, text, false); i++) {
                Host.press(activity, key);
            }
        }
        if (!focusedIn(activity, text, false)) {
            throw new AssertionError("focus on " + text);
        }
    }

    /** Presses the key; false, so that a wait goes on. */
    protected static boolean press(MainActivity activity, String key) {
        Host.press(activity, key);
        return false;
    }

    /** Whether the focused view is a cell of a row (a RecyclerView) that (in) shows the text. */
    private static boolean focusedIn(MainActivity activity, String text, boolean row) {
        View focus = Host.focus(activity);
        // With row true, the whole row must show the text; with row false, only the focused cell.
        return focus != null && focus.getParent() instanceof RecyclerView && showsText(row ? (View) focus.getParent() : focus, text);
    }

    /** The cell of a row (RecyclerView) of the action list under the view that shows the channel of that name. */
    protected static RecyclerView.ViewHolder channelCell(View view, String name) {
        // Only the cells the row has laid out are searched, so a cell scrolled out of the row is
        // not found.
        if (view instanceof RecyclerView) {
            RecyclerView row = (RecyclerView) view;
            for (int i = 0; i < row.getChildCount(); i++) {
                RecyclerView.ViewHolder holder = row.getChildViewHolder(row.getChildAt(i));
                if (name.equals(channelOf(holder))) {
                    return holder;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView.ViewHolder cell = channelCell(((ViewGroup) view).getChildAt(i), name);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    /** The name of the channel a cell of a channel row shows (its logo, or its current event), or null. */
    protected static String channelOf(RecyclerView.ViewHolder cell) {
        // Null for any other kind of cell.
        ILiveVideo<?> channel = cell instanceof ServiceCellViewHolder ? ((ServiceCellViewHolder) cell).streamOrService
                : cell instanceof ServiceEventCellViewHolder ? ((ServiceEventCellViewHolder) cell).streamOrService : null;
        return channel == null ? null : channel.getName();
    }
}
