/*
 * Defers one call: run() passes the stored argument, cast to Subscriber, to the receiver's
 * updateSubscriberInfo.
 */
package com.soldatec.android.streaming.activity;

import com.soldatec.android.streaming.data.Subscriber;

/** Shows the subscriber of a refreshed client configuration (classId 0). */
public final class MainActivityExternalSyntheticLambda57 implements Runnable {
    public final Object receiver;
    public final int classId;
    public final Object argument;

    public MainActivityExternalSyntheticLambda57(final Object receiver, final int classId, final Object argument) {
        this.receiver = receiver;
        this.classId = classId;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Other classId values do nothing; the casts happen only here, so wrong types throw
        // ClassCastException at run time.
        if (classId == 0) {
            ((MainActivity) receiver).updateSubscriberInfo((Subscriber) argument);
        }
    }
}
