package com.soldatec.android.streaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import middleware.MiddlewareServer;

/**
 * The start command (README): starts the middleware stand-in, points the app at it, launches MainActivity and
 * plays the steps of -Dkeys (comma-separated: a KeyEvent name such as DPAD_DOWN, ENTER, BACK, 5, text:WORD to type
 * into the focused field, click:TEXT to tap the shown view with that text, or wait:SECONDS). The steps come a second
 * apart, as from a remote (the start settles 4 s). After the start and each step it writes a PNG screenshot and the
 * text of the visible views to target/start/.
 * The host is a set-top box (leanback, no touchscreen, a remote that leaves touch mode), or a phone with -Dmobile=true;
 * -Dleanback=false makes the box one without Android TV's leanback software (the operator's own boxes).
 * -Dparams=NAME=VALUE,... sets device parameters of the stand-in's client config (X_HOTEL_APK=true...); -DloggedIn=true
 * starts with the account's credentials stored, as after an earlier login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class AppStart {

    /**
     * Screenshots and view texts go here, relative to the working directory, as NN-step.png and
     * NN-step.txt.
     */
    private final File out = new File("target/start");
    /**
     * Prefix of the next pair of files. "%02d" keeps them in order up to step 99; from 100 on the
     * prefix has three digits.
     */
    private int step;

    @Test
    public void start() throws Exception {
        // The app's clock moves only as the steps move it: the frames wait for it (unpaused, each frame asked for moved
        // it on by 15 ms and ran at once, so the animations ran it seconds ahead at a key), and this thread's
        // Choreographer comes first, as the paused frames go to the first one only (else to ExoPlayer's frame-release one).
        ShadowChoreographer.setPaused(true);
        Choreographer.getInstance();
        // Clears the app's statics before anything below stores into them, so the server url and
        // credentials set next survive.
        FreshProcess.reset();
        MiddlewareServer server = new MiddlewareServer(0);
        server.start();
        // An empty -Dparams splits to one "" and is skipped. Only the first '=' splits, so "A=b=c"
        // sets A to "b=c".
        for (String parameter : System.getProperty("params", "").split(",")) { // -Dparams=NAME=VALUE,...: device parameters
            if (parameter.contains("=")) {
                server.setDeviceParameter(parameter.substring(0, parameter.indexOf('=')), parameter.substring(parameter.indexOf('=') + 1));
            }
        }
        // The server stops even when a step throws.
        try {
            SoldatecDrm.getInst().init(RuntimeEnvironment.getApplication());
            SoldatecDrm.getInst().setResponsibleServer(RuntimeEnvironment.getApplication(), server.url());
            if (Boolean.getBoolean("loggedIn")) { // a start with the credentials that an earlier login stored
                SoldatecDrm.getInst().setLoginCredentials("demo", "demo1234");
            }
            out.mkdirs();
            // Before the activity is built. It sets leanback to !mobile, so the override below
            // must come after it.
            Host.as(Boolean.getBoolean("mobile"));
            if (!Boolean.getBoolean("mobile") && "false".equals(System.getProperty("leanback"))) { // a box without Android TV
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, false);
            }
            // The start settles 4 s before its screenshot.
            ActivityController<?> controller = next(Robolectric.buildActivity(MainActivity.class).setup(), 4);
            snapshot(controller.get(), "start");
            String keys = System.getProperty("keys", "");
            // An empty -Dkeys splits to one "", and blanks between commas are skipped, so neither
            // writes a screenshot.
            for (String key : keys.split(",")) {
                if (key.trim().isEmpty()) {
                    continue;
                }
                if (!key.trim().startsWith("wait:")) {
                    Host.press(controller.get(), key.trim());
                }
                // wait:N lets N seconds pass without a key; every other step settles one second. A
                // non-numeric N throws and ends the run.
                controller = next(controller, key.trim().startsWith("wait:") ? Integer.parseInt(key.trim().substring(5)) : 1);
                // File name from the step, e.g. "click:OK" gives "click_OK" and "wait:3" gives
                // "wait_3".
                snapshot(controller.get(), key.trim().replaceAll("[^A-Za-z0-9_]", "_"));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * After the step has settled: the activity of this app that the shown one started (the system brings it to the
     * front and ends the one that finished or cleared its task), else the shown one.
     */
    private static ActivityController<?> next(ActivityController<?> controller, int seconds) throws Exception {
        // Recurses down a chain of starts inside the app, and each activity in it settles for the
        // same seconds.
        settle(seconds);
        Activity activity = (Activity) controller.get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !activity.getPackageName().equals(intent.getComponent().getPackageName())) {
            if (intent != null) { // another app's screen (a system settings screen, a TV app) comes to the front
                System.out.println("start: started " + intent);
            }
            return controller;
        }
        // The old activity is destroyed before the started one is built, as only one of them is
        // shown.
        controller.pause().stop().destroy();
        return next(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup(), seconds);
    }

    /** Lets the main looper (its clock too) and the background work (middleware calls) run for some seconds. */
    private static void settle(int seconds) throws InterruptedException {
        // Ten rounds per second. Each moves the looper's clock 100 ms, then sleeps 100 ms of wall
        // clock so background threads can answer. 4 s gives 40 rounds.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private void snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 px: before layout the decor view is 0 wide, and createBitmap rejects a zero
        // size.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Views that draw no background come out black rather than transparent.
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        Dialog dialog = Host.dialog();
        if (dialog != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            canvas.save();
            // The dialog is centred over the activity. A 600x300 dialog in 960x540 is drawn at
            // (180, 120); a larger dialog is drawn at 0.
            canvas.translate(Math.max(0, (width - dialogRoot.getWidth()) / 2f), Math.max(0, (height - dialogRoot.getHeight()) / 2f));
            dialogRoot.draw(canvas);
            canvas.restore();
            text.append("--- dialog ---\n");
            collectText(dialogRoot, text);
        }
        View popup = Host.popup();
        if (popup != null) {
            int[] at = new int[2];
            popup.getLocationOnScreen(at);
            canvas.save();
            // A popup is drawn where it sits on screen, not centred.
            canvas.translate(at[0], at[1]);
            popup.draw(canvas);
            canvas.restore();
            text.append("--- popup ---\n");
            collectText(popup, text);
        }
        View focus = Host.focus(activity);
        text.append("--- focus: ").append(focus == null ? "none" : focus.getClass().getSimpleName()
                + (focus.getId() > 0 ? " " + activity.getResources().getResourceEntryName(focus.getId()) : "")).append('\n');
        String base = String.format("%02d-%s", step++, name);
        try (FileOutputStream png = new FileOutputStream(new File(out, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter writer = new PrintWriter(new File(out, base + ".txt"), "UTF-8")) {
            writer.print(text);
        }
        System.out.println("start: wrote " + new File(out, base + ".png"));
    }

    /** The texts of the shown views, those inside the focused view (of the activity or the dialog) marked with "> ". */
    private static void collectText(View view, StringBuilder text) {
        collectText(view, text, false);
    }

    private static void collectText(View view, StringBuilder text, boolean focused) {
        // Hidden and gone views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The root is left out, or its own focus would mark every text. Once set, the mark holds
        // for the whole subtree.
        focused |= view.isFocused() && view != view.getRootView();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(focused ? "> " : "").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text, focused);
            }
        }
    }
}
