package com.soldatec.android.streaming.activity.video;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;

/**
 * Time bar of the controller for time-shifted live streams (ottTimeshift 2): the seek bar spans the current EPG
 * event (in seconds), its progress is the playback position and its secondary progress the live position.
 * {@link ControllerViewHandler} sets the event ({@link #eventStart}, {@link #eventDurationInMillis}) and the playback
 * position ({@link #positionInMillis}, epoch milliseconds); this class keeps the remaining time and the live edge
 * up to date once a second.
 */
public final class TimeBarControllerViewHandler {
    /**
     * Period of the self-posting runnable. Also the unit of the "updates stopped" test in
     * onProgressChanged (two missed periods).
     */
    private static final long UPDATE_INTERVAL_MILLIS = 1000L;

    public final SeekBar seekBar;
    public final TextView currentEventTime;
    public final TextView eventRemainingTime;

    /** Start of the current event, epoch milliseconds */
    public long eventStart = 0;
    /** Playback position, epoch milliseconds (0 while unknown) */
    public long positionInMillis = 0;
    /**
     * Length of the current event. 0 or less means no event is known, and update() then leaves the
     * bar alone.
     */
    public long eventDurationInMillis = 0;

    /** Uptime of the last periodic update */
    private long lastUpdateUptime = 0;

    /**
     * Bound to the main looper, so update() runs on the UI thread whichever thread created this
     * object.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Recorded before update() so onProgressChanged can tell that the periodic updates are
            // still alive.
            lastUpdateUptime = SystemClock.uptimeMillis();
            update();
            // Removes any other pending copy first, so posting the runnable from several places
            // never leaves two chains ticking.
            handler.removeCallbacks(this);
            // Reposts itself even when update() did nothing, so a later event is picked up without
            // a restart.
            handler.postDelayed(this, UPDATE_INTERVAL_MILLIS);
        }
    };

    /**
     * The view must contain seekBar, currentEventTime and eventRemainingTime.
     */
    public TimeBarControllerViewHandler(final View controllerView) {
        seekBar = (SeekBar) controllerView.findViewById(R.id.seekBar);
        currentEventTime = (TextView) controllerView.findViewById(R.id.currentEventTime);
        eventRemainingTime = (TextView) controllerView.findViewById(R.id.eventRemainingTime);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Every progress change, from the user or from update(), refreshes the remaining
                // time at once.
                showRemainingTime(progress);
                // a new position restarts the updates that stop while no event is known
                if (SystemClock.uptimeMillis() - lastUpdateUptime > 2 * UPDATE_INTERVAL_MILLIS) {
                    // Removed before posting so the restarted chain is the only one pending.
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The first update runs on the next main-loop pass, not inside the constructor.
        handler.post(runnable);
    }

    private void showRemainingTime(final int progressSeconds) {
        // Whole seconds: an event of 3 599 999 ms counts as 3599 s.
        final int durationSeconds = (int) (eventDurationInMillis / 1000L);
        // A position past the end of the event shows 0 remaining, never a negative time.
        eventRemainingTime.setText(Utils.formatSeconds(Math.max(0, durationSeconds - progressSeconds)));
    }

    /** Moves the live edge to the current time and refreshes the remaining time of the event. */
    public final void update() {
        // No event, so the live edge, progress and remaining time are left as they are.
        if (eventDurationInMillis <= 0) {
            return;
        }
        final int durationSeconds = (int) (eventDurationInMillis / 1000L);
        // Negative while the event hasn't begun yet; the clamp on the next line turns that into 0.
        final int liveSeconds = (int) ((System.currentTimeMillis() - eventStart) / 1000L);
        // Example: an event of 3 600 000 ms that began 1 815 000 ms ago puts the live edge at 1815
        // of 3600 s. Past the end it stays at 3600.
        seekBar.setSecondaryProgress(Math.max(0, Math.min(durationSeconds, liveSeconds)));
        // A known time-shifted position is left to ControllerViewHandler; only the remaining time
        // below follows it.
        if (positionInMillis <= 0) {
            // no time-shifted position yet: playback is at the live edge
            final int progressSeconds = Math.max(0, Math.min(durationSeconds, liveSeconds));
            currentEventTime.setText(Utils.formatSeconds(progressSeconds));
            seekBar.setProgress(progressSeconds);
        }
        // Reads the bar back, so the remaining time follows a position set by the handler as well
        // as the live edge.
        showRemainingTime(seekBar.getProgress());
    }
}
