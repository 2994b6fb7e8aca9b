package com.soldatec.android.streaming.activity;

import android.util.Log;

import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

/**
 * Receives the network changes of {@link com.soldatec.android.streaming.NetworkChangeReceiver} for the
 * {@link MainActivity}: a new connection starts the initialization when it is still pending and tells the
 * screens that reload their content.
 */
public final class OnNetworkChangeReceiver {
    private static final String TAG = "OnNetworkChangeReceiver";

    public final MainActivity activity;
    /**
     * Starts true, so the first connect logs "connected" unless a disconnect came first. volatile
     * makes a write visible to reads on other threads.
     */
    public volatile boolean connected = true;

    public OnNetworkChangeReceiver(final MainActivity activity) {
        this.activity = activity;
    }

    public void onNetworkConnected() {
        final boolean wasConnected = connected;
        connected = true;
        Log.i(TAG, "network connected (before: " + (wasConnected ? "connected" : "disconnected") + ")");
        // Fired on every connect, even when no disconnect came before.
        NotificationCenter.fire(NotificationType.NetworkConnected, this, null);
        // Initialization is retried only when it started, the DRM is not yet initialized, and the
        // activity is not finishing.
        if (!activity.m_drm_initialized && activity.initializationStarted && !activity.isFinishing()) {
            final InitializationHandler handler = activity.the_initHandler;
            // A running handler is left alone, so no second initialization runs beside it.
            if (handler == null || !handler.isRunning()) {
                // Run on its own thread, away from the thread that reported the connection.
                new Thread(new MainActivityLambda40(activity, 0), "NetworkConnectedThread").start();
            }
        }
    }

    public void onNetworkDisconnected() {
        connected = false;
        Log.i(TAG, "network disconnected");
    }
}
