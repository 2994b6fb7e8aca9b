package com.soldatec.android.streaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The host's part of a start (the start command and the tests): the device the app runs on, its remote control and
 * its touchscreen. The window's view root is not fed by Robolectric, so the focus moves of unhandled arrows are done
 * here as a device's view root does them.
 */
public final class Host {

    /**
     * Only static use.
     */
    private Host() {
    }

    /**
     * Makes the host a set-top box (leanback, no touchscreen, the window out of touch mode as a remote leaves it) or a
     * phone (a touchscreen, a portrait screen). Call before the activity is built. Either has the stand-in's TV app
     * "Weather" installed (package com.example.weather, with its launcher activity) and the system's keyboard and
     * display settings screens (com.android.tv.settings).
     */
    public static void as(boolean mobile) {
        // A box has leanback and no touchscreen; a phone has the reverse.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, !mobile);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, mobile);
        // Out of touch mode, views take focus as they do under a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(mobile);
        if (mobile) {
            // Only the phone changes the screen; a box keeps the test's configured size.
            RuntimeEnvironment.setQualifiers("w400dp-h800dp-port");
        }
        ComponentName weather = new ComponentName("com.example.weather", "com.example.weather.WeatherActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // "IfNotPresent", so calling this again in the same sandbox adds nothing twice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weather);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weather, launcher);
        for (String settings : new String[] {"system.KeyboardActivity", "device.display.DisplayActivity"}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                    new ComponentName("com.android.tv.settings", "com.android.tv.settings." + settings));
        }
    }

    /** The shown dialog on top (the last shown that still shows: a closed alert gives the keys back to the one under it). */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // A dismissed dialog stays in the shown list, so the newest one still showing wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The shown popup window (a spinner's list...) on top, if one is. */
    public static View popup() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            // Only sub-window types (popup windows) count; activity and dialog windows are outside
            // that range.
            if (views.get(i).isShown() && views.get(i).getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) views.get(i).getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && ((WindowManager.LayoutParams) views.get(i).getLayoutParams()).type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                return views.get(i);
            }
        }
        return null;
    }

    /** The root view of the window that takes the keys: the shown popup's, the shown dialog's, else the activity's. */
    public static View window(Activity activity) {
        View popup = popup();
        Dialog dialog = dialog();
        // Order: a popup over a dialog over the activity.
        return popup != null ? popup : (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    /** The focused view of the window that takes the keys, or null. */
    public static View focus(Activity activity) {
        return window(activity).findFocus();
    }

    /**
     * One step: a KeyEvent name (DPAD_DOWN, ENTER, BACK, 5...) pressed and released on the remote, text:WORD typed
     * into the focused field, click:TEXT, a tap on the shown view with that text, or swipe:right from the left edge.
     */
    public static void press(Activity activity, String key) {
        // Drawn first, so layout and scroll animations are current before the focus is read.
        frame(activity);
        Dialog dialog = dialog();
        // The focus is read before the key. A not-handled arrow moves on from this view even if
        // the key's handler moved the focus.
        View focus = focus(activity);
        if (key.startsWith("click:")) {
            View target = find(window(activity), key.substring(6));
            if (target != null) {
                tap(target);
            }
            return;
        }
        if (key.equals("swipe:right")) {
            swipeRight(window(activity));
            return;
        }
        if (key.startsWith("text:")) {
            if (focus instanceof EditText) {
                ((EditText) focus).append(key.substring(5));
            }
            return;
        }
        // An unknown name gives KEYCODE_UNKNOWN, which is sent as is and moves no focus.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
        boolean handled = false;
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, code, 0);
            // popup() is asked again for each action, so if the DOWN closes a popup, the UP goes
            // to the dialog or the activity. Either half being handled stops the focus move below.
            handled |= popup() != null ? popup().dispatchKeyEvent(event)
                    : dialog != null ? dialog.dispatchKeyEvent(event) : activity.dispatchKeyEvent(event);
        }
        // Unhandled arrows move the focus, as the window's view root does on a device: with no focus, to the default.
        int direction = code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (!handled && direction != 0 && focus == null) {
            // With no focused view, an arrow only brings the window's default focus.
            window(activity).restoreDefaultFocus();
        } else if (!handled && direction != 0) {
            // Null at the edge of the layout, where the focus stays put.
            View next = focus.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
    }

    /**
     * A frame drawn as the device's view root draws one (Robolectric draws none), then what it queued: the views'
     * scroll animations move on, so the drawer slides open or closed.
     */
    public static void frame(Activity activity) {
        // The activity's view and the key window's view; with no popup or dialog these are the
        // same view, drawn twice.
        for (View root : new View[] {activity.getWindow().getDecorView(), window(activity)}) {
            // A view not laid out yet is skipped, as a 0-size bitmap cannot be made.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under the root whose text (or, for an image button, description) is that text. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // A TextView matches by its text only; any other view, such as an ImageButton, matches by
        // its content description.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || !(view instanceof TextView) && view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) { // the one drawn on top first
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the middle of the view, through its window as the touchscreen delivers it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates, as the event goes to the root. A 200x60 view at (100, 40)
        // is tapped at (200, 70).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share the DOWN time, so they make one gesture.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger's swipe from the left edge across the window to the right: a phone's drawer opens so. */
    public static void swipeRight(View root) {
        float y = root.getHeight() / 2f;
        // The drag starts 1 px from the edge and ends at 80% of the width: 768 on a 960-wide
        // window.
        float[] xs = {1, 20, 60, 120, root.getWidth() * 0.8f};
        long down = SystemClock.uptimeMillis();
        // One event more than points: DOWN at the first x, MOVEs through the rest, UP at the last,
        // 16 ms apart.
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 16L, action, xs[Math.min(i, xs.length - 1)], y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
