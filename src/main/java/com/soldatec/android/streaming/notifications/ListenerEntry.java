/*
 * Holds a listener and its callback only weakly, and captures the listener's name up front so it
 * can still be logged after collection.
 */
package com.soldatec.android.streaming.notifications;

import java.lang.ref.WeakReference;

public final class ListenerEntry {
    public final WeakReference<INotificationListener> listener;
    public final WeakReference<INotificationCallback> callback;
    public final String name;

    public ListenerEntry(INotificationListener listener, INotificationCallback callback) {
        this.listener = new WeakReference<>(listener);
        this.callback = new WeakReference<>(callback);
        this.name = listener.toString();
    }


}
