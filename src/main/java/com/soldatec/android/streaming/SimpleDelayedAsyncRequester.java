package com.soldatec.android.streaming;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.drm.CasError;

/**
 * Base for a request that first waits loadStartDelay, then shows a loading hint after
 * loadingInformationDelay. Subclasses report cancel, failure, timeout and the final result.
 */
public abstract class SimpleDelayedAsyncRequester<X> {


    public final Activity activity;

    public final int loadingInformationDelay;
    public final int loadStartDelay;

    // The thread that sends the CAS call of this request (EpgEventDetails.loadData); null until it does.
    public volatile Thread casFunctionCallingThread;

    /**
     * Requires a FragmentActivity but keeps it as a plain Activity.
     */
    public SimpleDelayedAsyncRequester(final FragmentActivity in_activity) {
        this.activity = in_activity;
        // Both delays are in the same unit; with these values the loading hint follows the load
        // start by 1250.
        loadingInformationDelay = 1500;
        loadStartDelay = 250;
    }

    /**
     * Marks the current thread as the one that sends the CAS call of this request.
     */
    public final void setThreadAsCasFunctionCallingThread() {
        // The field is volatile so other threads see this write without locking.
        casFunctionCallingThread = Thread.currentThread();
    }

    /**
     *
     * This function will be called after a delay. The program must show an information to the user, that the app is searching/loading data.
     */
    public abstract void onShowLoadingInformation();

    /**
     *
     * Tells whether the request was canceled.
     */
    public abstract boolean isRequestCanceled();

    /**
     *
     * This function will be called, if the request failed. The program must inform the user about the failure, clean the state and restore its standard interface.
     */
    public abstract void onRequestFailure(final CasError error);

    /**
     *
     * This function will be called, if the request did not respond anything. The program shall clean its state (e.g. no waiting state) and restore the standard interface view.
     */
    public abstract void onRequestTimeout();

    /**
     *
     * This function will be called with the result of the request.
     */
    public abstract void onRequestFinished(final String result);

}
