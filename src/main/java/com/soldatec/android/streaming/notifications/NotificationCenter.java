/*
 * Static hub that validates fired notifications, queues them by priority and fans them out to
 * registered callbacks as jobs. fire checks the data class and enqueues. A thread started when the
 * class loads takes each notification in comparator order, records it as the latest of its type
 * and calls send. send prunes entries whose listener or callback was collected and queues one
 * ThreadCenter job per live callback, so callbacks run later on job threads, not on the
 * notification thread.
 */
package com.soldatec.android.streaming.notifications;

import android.util.Log;

import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class NotificationCenter {

    /**
     * Per-type registrations; every read and write in this class goes through
     * synchronized(listenerMap).
     */
    public static final HashMap<NotificationType, ArrayList<ListenerEntry>> listenerMap = new HashMap<>();
    /**
     * Latest notification taken off the queue per type, written by the notification thread and
     * read by addListener for a resend.
     */
    public static final HashMap<NotificationType, Notification> lastNotificationMap = new HashMap<>();
    private static final ArrayList<Job> notificationWaitingForReadiness = new ArrayList<>();

    /**
     * Pending notifications; fire adds to it under its monitor, and the notification thread blocks
     * on take.
     */
    public static final NotificationQueue notificationQueue = new NotificationQueue();


    /**
     * The same callback may be added repeatedly, which gives duplicate entries and duplicate
     * deliveries. With resendLastNotification set, the latest notification of this type already
     * taken from the queue, if any, is replayed to this callback alone.
     */
    public static void addListener(final NotificationType type,
                                   final INotificationListener listener,
                                   final INotificationCallback callback,
                                   boolean resendLastNotification) {
        Objects.toString(type);
        Objects.toString(listener);
        // Keep a strong reference to the callback in the listener's retainer
        listener.getRetainer().notificationCallbacks.add(callback);

        // Register at the Notification Center
        synchronized (listenerMap) {
            ArrayList<ListenerEntry> listeners = listenerMap.get(type);
            if (listeners == null) {
                listeners = new ArrayList<>();
                listenerMap.put(type, listeners);
            }
            listeners.add(new ListenerEntry(listener, callback));
        }

        if (resendLastNotification) {
            final Notification notification = lastNotificationMap.get(type);

            if (notification != null) {

                StringBuilder builder = new StringBuilder();
                builder.append(listener.getClass().getSimpleName());
                String name = builder.toString();

                // The replay runs asynchronously at a fixed priority, independent of the type's
                // own priority.
                ThreadCenter.queueJob(
                        new Job(Priority.BACKGROUND_QUICK_HIGH, "Resend last notification of " + type.name() + " to " + name) {
                            @Override
                            public void exec() {
                                callback.onNotification(notification.type, notification.sender, notification.data);
                            }
                        }

                );
            }
        }
    }

    /**
     * dataClass must be the very Class object stored on the type; otherwise nothing is registered
     * and only an error is logged. For a type without data, dataClass is null, so any class is
     * refused.
     */
    public static <X extends INotificationData> void addListenerWithData(final NotificationType type,
                                                                         Class<X> dataClass,
                                                                         INotificationListener listener,
                                                                         final INotificationDataCallback<X> callback,
                                                                         boolean resendLastNotification
    ) {
        if (type.dataClass != dataClass) {
            Log.e("Notification", "Listener did request the wrong data Class for the given type. " +
                    " Listener will not be added to prevent crashes");
            return;
        }
        addListener(type, listener, callback, resendLastNotification);

    }


    /**
     * Validates and enqueues without delivering. The class-level lock serializes concurrent fire
     * calls, so for latest-only types the drop and the add happen as one step relative to other
     * fires.
     */
    public synchronized static void fire(NotificationType type, final Object sender, final INotificationData data) {
        // Optional Data correct?
        if (data != null) {
            // Mismatched data is logged and the notification is dropped.
            if (data.getClass() != type.dataClass) {
                String error = "Wrong data passed together with notification. " + type.name() + " expects " +
                        (type.dataClass == null ? "null" : type.dataClass.getSimpleName()) +
                        " but got " + data + "! " + "";


                Log.e("Notification", error, null);
                return;
            }
        } else if (type.dataClass != null) {
            // A type that declares a data class cannot be fired with null data.
            String error = "provided data is null, but " + type.name() + " requires a data object. ";

            Log.e("Notification", error, null);
            return;

        }

        // At most one queued notification of this type is removed, the first the iterator meets;
        // because each fire removes one before adding, the queue normally holds at most one of
        // that type.
        if (type.onlySendLatest) {

            // Drop a queued notification of the same type so only the latest one is sent
            synchronized (notificationQueue) {
                for (Notification notification : notificationQueue) {
                    if (notification == null) {
                        continue;
                    }
                    if (notification.type == type) {
                        notificationQueue.remove(notification);
                        break;
                    }
                }
            }

        }

        synchronized (notificationQueue) {

            // The id is drawn inside fire's lock, so ids rise in the order notifications are
            // queued.
            Notification notification = new Notification(type, sender, data);

            // The data is masked in the log; sender must be non-null or getClass throws here.
            String logText = "Notification: (" + notification.notificationId + ")[" + type.name() + "]" + "[" + type.priority.name() + "]" +
                    ": Fired by " + sender.getClass().getSimpleName() + " DATA: *****" + " Comment: null";

            Log.d("Notification", logText);

            if (!notificationQueue.offer(notification)) {
                Log.e("Notification", "Could not queue Notification (" + type + ") from " + sender.getClass() + ".");
            }
        }


    }


    /**
     * An unknown type returns at once; an empty list only logs.
     */
    public static void send(final Notification notification) {

        synchronized (listenerMap) {

            ArrayList<ListenerEntry> listeners = listenerMap.get(notification.type);
            if (listeners == null) {
                return;
            }
            if (listeners.size() == 0) {
                Log.i("Notification", "" + "No listeners registered for " + notification.type + ".");
            }
            // Walks backwards, so removing the current entry shifts only already-visited elements
            // and none are skipped.
            int i = listeners.size();
            while (--i >= 0 /*foreach ListenerEntry entry*/) {
                final ListenerEntry entry = listeners.get(i);
                if (entry == null) {
                    Log.e("Notification", "Found entry that is null for " + notification.type
                            + ". Seems like a listener forgot to unregister itself. This should be fixed to prevent unwanted behaviour.");

                    listeners.remove(entry);
                    continue;
                }

                // Both references are read into locals once, so the callback stays reachable for
                // the job below; if either was collected, the entry is pruned.
                Object listener = entry.listener.get();
                final INotificationCallback callback = entry.callback.get();

                if (listener == null || callback == null) {
                    Log.e("Notification", "Found garbage collected listener for " + notification.type
                            + ". Seems like a listener forgot to unregister itself. This should be fixed to prevent unwanted behaviour." +
                            " Removing: " + entry.name);
                    listeners.remove(entry);
                    continue;

                }

                // Each callback gets its own job at the type's priority, so delivery order among
                // callbacks is left to ThreadCenter.
                ThreadCenter.queueJob(
                        new Job(notification.type.priority, "Notification (" + notification.notificationId
                                + ")[" + notification.type + "]: " + "to " + callback) {
                            @Override
                            public void exec() {
                                callback.onNotification(notification.type, notification.sender, notification.data);
                            }
                        });


            }
        }
    }


    /**
     * Single consumer, so a notification whose priority compares lower overtakes earlier queued
     * ones.
     */
    private final static Thread notificationThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    final Notification notification = notificationQueue.take();
                    // It is recorded before sending, so a listener added during dispatch can still
                    // get it by resend.
                    lastNotificationMap.put(notification.type, notification);
                    NotificationCenter.send(notification);

                } catch (InterruptedException e) {
                    // Interruption ends the thread for good; nothing here restarts it, so
                    // notifications fired later stay queued.
                    Log.e("Notification", "Was interrupted. Stopping");
                    return;
                }
            }
        }
    });

    static {
        // Runs once at class initialization, so touching any NotificationCenter member starts
        // dispatching.
        Log.i("Notification", "Staring notification center thread");
        notificationThread.setName("Notifications");
        notificationThread.start();
    }
}
