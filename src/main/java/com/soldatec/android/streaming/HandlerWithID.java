package com.soldatec.android.streaming;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the main looper whose posted runnables carry an id, so hasMessages(id) tells whether one is pending.
 */
public final class HandlerWithID extends Handler {

    public HandlerWithID() {
        super(Looper.getMainLooper());
    }

    /**
     * The runnable becomes the message's callback and what = id, so hasMessages(id) or
     * removeMessages(id) finds it; several pending posts may share an id.
     */
    public final boolean postDelayedWithId(final Runnable runnable, final int id, final long delayMillis) {
        final Message message = Message.obtain(this, runnable);
        message.what = id;
        return sendMessageDelayed(message, delayMillis);
    }
}
