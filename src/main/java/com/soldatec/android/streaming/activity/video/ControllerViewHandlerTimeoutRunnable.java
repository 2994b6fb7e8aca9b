package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.helpers.LogHelper;

import java.util.Date;

/**
 * Body of the controller's timeout thread: while the controller is shown it refreshes the progress and signal
 * information about once a second, and hides the controller once the current timeout has passed since the last
 * user interaction ({@link ControllerViewHandler#controllerTimeoutTimestamp}).
 */
public final class ControllerViewHandlerTimeoutRunnable implements Runnable {
    /**
     * Upper bound on each sleep, so the progress and signal information is refreshed about once a
     * second while the controller stays up.
     */
    private static final long UPDATE_INTERVAL_MILLIS = 1000L;

    private final ControllerViewHandler handler;

    public ControllerViewHandlerTimeoutRunnable(final ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Ends only by reaching the timeout or by an interrupt. Nothing else stops the loop.
        while (true) {
            final long remainingMillis;
            final int updateCounter;
            // The timestamp, the timeout and the counter are read and advanced as one step. A user
            // interaction that moves the timestamp under the same mutex can't land between them.
            synchronized (handler.controllerMutex) {
                final Date timestamp = handler.controllerTimeoutTimestamp;
                // With no timestamp nothing counts as shown yet, so the full current timeout
                // remains and the controller isn't hidden on this pass.
                final long shownMillis = timestamp == null ? 0 : System.currentTimeMillis() - timestamp.getTime();
                // Example: timeout 5000 ms, last interaction 4650 ms ago, so 350 ms remain. A
                // timeout of 0 or less hides the controller on the first pass.
                remainingMillis = handler.controllerCurrentTimeout - shownMillis;
                // The value before the increment is handed to updateInfo, so each tick gets its
                // own number.
                updateCounter = handler.controllerUpdateCounter++;
            }
            if (remainingMillis <= 0) {
                LogHelper.i(ControllerViewHandler.TAG, "controller timeout reached");
                // Called from this thread, not from the UI thread. After hiding, the thread ends;
                // showing the controller again needs a new thread.
                handler.hide();
                return;
            }
            // updateInfo runs on the UI thread via the view's queue, so it never races the view
            // code.
            handler.controllerView.post(new Runnable() {
                @Override
                public void run() {
                    // The controller may have been hidden between posting and running. A hidden
                    // controller isn't refreshed.
                    if (handler.controllerView.isShown()) {
                        handler.updateInfo(updateCounter);
                    }
                }
            });
            try {
                // Wakes exactly at the timeout instead of up to a second late. With 350 ms
                // remaining it sleeps 350 ms, and the next pass finds nothing left and hides.
                Thread.sleep(Math.min(UPDATE_INTERVAL_MILLIS, remainingMillis));
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the owner of the thread. An interrupt ends the
                // thread without hiding the controller.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
