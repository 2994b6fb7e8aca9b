package com.soldatec.android.streaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import middleware.MiddlewareServer;

/**
 * The start command (README): starts the middleware stand-in, points the app at it, launches MainActivity and
 * plays the steps of -Dkeys (comma-separated: a KeyEvent name such as DPAD_DOWN, ENTER, BACK, 5, text:WORD to type
 * into the focused field, or click:TEXT to tap the shown view with that text). After the start and each step it
 * writes a PNG screenshot and the text of the visible views to target/start/.
 * The host is a set-top box (leanback, no touchscreen, a remote that leaves touch mode), or a phone with -Dmobile=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class AppStart {

    private final File out = new File("target/start");
    private int step;

    @Test
    public void start() throws Exception {
        MiddlewareServer server = new MiddlewareServer(0);
        server.start();
        try {
            SoldatecDrm.getInst().init(RuntimeEnvironment.getApplication());
            SoldatecDrm.getInst().setResponsibleServer(RuntimeEnvironment.getApplication(), server.url());
            out.mkdirs();
            boolean mobile = Boolean.getBoolean("mobile");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, !mobile);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, mobile);
            InstrumentationRegistry.getInstrumentation().setInTouchMode(mobile);
            if (mobile) {
                RuntimeEnvironment.setQualifiers("w400dp-h800dp-port");
            }
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            snapshot(activity, "start");
            String keys = System.getProperty("keys", "");
            for (String key : keys.split(",")) {
                if (key.trim().isEmpty()) {
                    continue;
                }
                press(activity, key.trim());
                settle();
                snapshot(activity, key.trim().replaceAll("[^A-Za-z0-9_]", "_"));
            }
        } finally {
            server.stop();
        }
    }

    private static void press(Activity activity, String key) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View focus = dialog != null && dialog.isShowing() ? dialog.getCurrentFocus() : activity.getCurrentFocus();
        if (key.startsWith("click:")) {
            View target = find(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : activity.getWindow().getDecorView(), key.substring(6));
            if (target != null) {
                tap(target);
            }
            return;
        }
        if (key.startsWith("text:")) {
            if (focus instanceof EditText) {
                ((EditText) focus).append(key.substring(5));
            }
            return;
        }
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
        boolean handled = false;
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, code, 0);
            if (dialog != null && dialog.isShowing()) {
                handled |= dialog.dispatchKeyEvent(event);
            } else {
                handled |= activity.dispatchKeyEvent(event);
            }
        }
        // Unhandled arrows move the focus, as the window's view root does on a device.
        int direction = code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (!handled && direction != 0 && focus != null) {
            View next = focus.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
    }

    /** The first shown view under the root whose text is that text. */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the middle of the view, through its window as the touchscreen delivers it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Lets the main looper (its clock too) and the background work (middleware calls) run for a few seconds. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private void snapshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate(Math.max(0, (width - dialogRoot.getWidth()) / 2f), Math.max(0, (height - dialogRoot.getHeight()) / 2f));
            dialogRoot.draw(canvas);
            canvas.restore();
            text.append("--- dialog ---\n");
            collectText(dialogRoot, text);
        }
        String base = String.format("%02d-%s", step++, name);
        try (FileOutputStream png = new FileOutputStream(new File(out, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter writer = new PrintWriter(new File(out, base + ".txt"), "UTF-8")) {
            writer.print(text);
        }
        System.out.println("start: wrote " + new File(out, base + ".png"));
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
