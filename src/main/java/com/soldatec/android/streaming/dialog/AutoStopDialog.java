/*
 * Runs a once-a-second countdown on the main looper that ends in one of two outcomes.
 * continueWatching fires UserInteraction; stopPlayback fires StopPlaybackByInactivity at most
 * once. Both cancel the countdown and dismiss. The shared finished flag means that a tick or stop
 * press arriving after either outcome fires no further stop. onDestroyView cancels the countdown
 * and removes the HomeButtonPressed listener, so no tick outlives the view. The static
 * isInstanceOpened is set in both show() and onCreate, and is cleared in onDestroy or when show()
 * fails.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

/**
 * Shown after a long time without user input: playback stops (StopPlaybackByInactivity) when the countdown ends
 * or on "stop"; "continue" keeps watching. While it is open AutoStopTimerTask fires no further timeouts.
 */
public class AutoStopDialog extends AbstractDialogFragment {
    private static final String TAG = "AutoStopDialog";
    private static final String COUNTDOWN_SECONDS = "countdownSeconds";

    /** True from show() until the dialog is destroyed. */
    public static volatile boolean isInstanceOpened = false;

    /**
     * Default countdown length, kept when the arguments hold no positive value.
     */
    public int remainingSeconds = 60;
    public boolean finished = false;
    public final Handler countdownHandler = new Handler(Looper.getMainLooper());
    /**
     * Trace with 3 seconds: onCreateView shows 3 and posts this runnable. After 1 s it shows 2,
     * after 2 s it shows 1, and after 3 s remainingSeconds reaches 0 and stopPlayback runs. The
     * stop therefore comes countdownSeconds seconds after the view is created, and the runnable
     * reposts itself only while time remains.
     */
    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                stopPlayback();
            } else {
                updateCountdown();
                countdownHandler.postDelayed(this, 1000L);
            }
        }
    };

    public TextView tvCountdown;
    public Button bContinue;
    public Button bStop;

    public static AutoStopDialog newInstance(final int countdownSeconds) {
        final AutoStopDialog dialog = new AutoStopDialog();
        final Bundle args = new Bundle();
        args.putInt(COUNTDOWN_SECONDS, countdownSeconds);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInstanceOpened = true;
        final Bundle args = getArguments();
        // getInt returns 0 for an absent key, so a missing, zero or negative value keeps the
        // 60-second default.
        if (args != null && args.getInt(COUNTDOWN_SECONDS, 0) > 0) {
            remainingSeconds = args.getInt(COUNTDOWN_SECONDS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.auto_stop_dialog, container, false);

        final TextView tvMessage = view.findViewById(R.id.tvAutoStopMessage);
        tvCountdown = view.findViewById(R.id.tvAutoStopCountdown);
        bContinue = view.findViewById(R.id.bAutoStopContinue);
        bStop = view.findViewById(R.id.bAutoStopStop);

        tvMessage.setText(R.string.autoStopDialog_textView_areYouStillWatching);
        bContinue.setText(R.string.vodInfoFullscreenFragment_continueWatching);
        bStop.setText(R.string.autoStopDialog_button_stopPlayback);
        bContinue.setOnClickListener(v -> continueWatching());
        bStop.setOnClickListener(v -> stopPlayback());
        bContinue.requestFocus();

        updateCountdown();
        // The first tick is delayed a full second because the starting value is already on screen
        // from the call above.
        countdownHandler.postDelayed(countdownRunnable, 1000L);

        // Posting to the main-looper handler runs continueWatching on the main thread, whichever
        // thread fires the notification.
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this,
                (INotificationNoDataCallback) sender -> countdownHandler.post(this::continueWatching), false);
        return view;
    }

    /**
     * tvCountdown is null until onCreateView sets it; a call before then changes nothing.
     */
    public final void updateCountdown() {
        if (tvCountdown != null) {
            tvCountdown.setText(String.valueOf(remainingSeconds));
        }
    }

    /** The user is still there: close and let the inactivity timer start again. */
    public final void continueWatching() {
        finished = true;
        countdownHandler.removeCallbacks(countdownRunnable);
        NotificationCenter.fire(NotificationType.UserInteraction, this, null);
        dismissAllowingStateLoss();
    }

    /** Nobody answered (or "stop" was pressed): stop the playback. */
    public final void stopPlayback() {
        if (!finished) {
            finished = true;
            Log.i(TAG, "stopping playback after inactivity");
            NotificationCenter.fire(NotificationType.StopPlaybackByInactivity, this, null);
        }
        // Runs even when already finished, so a repeated call still cancels the countdown and
        // dismisses.
        countdownHandler.removeCallbacks(countdownRunnable);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        countdownHandler.removeCallbacks(countdownRunnable);
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        isInstanceOpened = false;
        super.onDestroy();
    }

    @Override
    public void show(@NonNull final FragmentManager manager, @Nullable final String tag) {
        try {
            isInstanceOpened = true;
            // The tag argument is ignored in favour of "auto_stop_dialog". isInstanceOpened is set
            // before the commit and reset if the commit throws IllegalStateException because the
            // state was already saved.
            manager.beginTransaction().add(this, "auto_stop_dialog").commit();
        } catch (IllegalStateException e) {
            isInstanceOpened = false;
            Log.d(TAG, "show Exception", e);
        }
    }
}
