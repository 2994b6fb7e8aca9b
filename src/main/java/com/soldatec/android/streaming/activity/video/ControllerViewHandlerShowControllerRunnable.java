/*
 * Runnable that calls the handler's showController with a timeout captured at construction,
 * logging an info message first.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;

public final class ControllerViewHandlerShowControllerRunnable implements Runnable {
    private final ControllerViewHandler handler;
    private final int timeout;

    public ControllerViewHandlerShowControllerRunnable(ControllerViewHandler handler, int timeout) {
        this.handler = handler;
        this.timeout = timeout;
    }

    @Override
    public final void run() {
        // The message says this call is made on the main thread after a show request that came
        // from another thread.
        Log.i(ControllerViewHandler.TAG, "called show not from Main Thread. calling showController now");
        handler.showController(timeout);
    }
}
