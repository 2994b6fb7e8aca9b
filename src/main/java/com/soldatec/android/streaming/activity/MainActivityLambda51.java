/*
 * Runs MainActivity.logout on a new background thread whenever this listener's button is clicked.
 */
package com.soldatec.android.streaming.activity;

import android.content.DialogInterface;

/** The positive button of the logout confirmation. */
public final class MainActivityLambda51 implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainActivityLambda51(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Each click starts a separate thread; dialog and which are unused.
        new Thread(activity::logout, "logout").start();
    }
}
