/*
 * Relays Android network callbacks to the app's OnNetworkChangeReceiver listener: onAvailable
 * forwards to onNetworkConnected and onLost forwards to onNetworkDisconnected. Each event is
 * logged first when LogHelper.ENABLE_LOG is set.
 */
package com.soldatec.android.streaming;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldatec.android.streaming.activity.OnNetworkChangeReceiver;
import com.soldatec.android.streaming.helpers.LogHelper;

public final class NetworkChangeReceiver extends ConnectivityManager.NetworkCallback
{
    private static final String TAG = "NetworkChangeReceiver";

    public final OnNetworkChangeReceiver onNetworkChangeReceiver;

    /**
     * A null receiver is accepted; events are then only logged and nothing else happens.
     */
    public NetworkChangeReceiver(@Nullable OnNetworkChangeReceiver receiver)
    {
        onNetworkChangeReceiver = receiver;
    }

    @Override
    public final void onAvailable(@NonNull Network network)
    {
        if (LogHelper.ENABLE_LOG)
        {
            Log.d(TAG, "onAvailable(" + network + ")");
        }

        // The field is final, so this null check gives the same answer for every event this object
        // receives.
        if (onNetworkChangeReceiver != null)
        {
            onNetworkChangeReceiver.onNetworkConnected();
        }
    }

    @Override
    public final void onLost(@NonNull Network network)
    {
        if (LogHelper.ENABLE_LOG)
        {
            Log.d(TAG, "onLost(" + network + ")");
        }

        if (onNetworkChangeReceiver != null)
        {
            onNetworkChangeReceiver.onNetworkDisconnected();
        }
    }
}
