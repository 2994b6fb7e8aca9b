package com.soldatec.android.streaming;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;

import org.json.JSONObject;

/**
 * Moves DRM results onto the activity's UI thread, so subclasses may touch views in the *UiThread
 * methods.
 */
public abstract class PhpUiThreadCallBack implements ICasFunctionCaller
{
    /**
     * Held for the whole life of this callback, so the activity stays reachable until the callback
     * is dropped.
     */
    public final Activity m_activity;

    /**
     * Constructor
     *
     * @param in_activity reference to activity, which is needed for UI thread execution
     */
    public PhpUiThreadCallBack(@NonNull final Activity in_activity)
    {
        m_activity = in_activity;
    }

    /**
     * function will be overwritten in derived class
     *
     * @param activity reference to activity, which is needed for UI thread execution
     * @param result   JSONObject containing the result
     */
    public abstract void onSuccessUiThread(@NonNull Activity activity, @NonNull JSONObject result);

    @Override
    public final void onSuccess(@NonNull final JSONObject result)
    {
        // Despite @NonNull, a null activity is tolerated: the result is only logged and
        // onSuccessUiThread is never called.
        if (m_activity != null)
        {
            // runOnUiThread runs at once when already on the UI thread, otherwise posts, so the
            // subclass call may be deferred.
            m_activity.runOnUiThread(new Runnable()
            {
                @Override
                public final void run()
                {
                    onSuccessUiThread(m_activity, result);
                }
            });
        }
        else
        {
            Log.i("PhpUiThreadCB", "onSuccess, no activity: " + result.toString());
        }
    }

    /**
     * function will be overwritten in derived class
     *
     * @param activity reference to activity, which is needed for UI thread execution
     * @param error    CasError object containing error info
     */
    public abstract void onFailureUiThread(@NonNull Activity activity, @NonNull CasError error);

    @Override
    public final void onFailure(@NonNull final CasError error)
    {
        if (m_activity != null)
        {
            // Same rule as onSuccess: without an activity the error is only logged and
            // onFailureUiThread is skipped.
            m_activity.runOnUiThread(new Runnable()
            {
                @Override
                public final void run()
                {
                    onFailureUiThread(m_activity, error);
                }
            });
        }
        else
        {
            Log.i("PhpUiThreadCB", "onFailure, no activity: " + error.toString());
        }
    }


    /**
     * function will be overwritten in derived class
     *
     * @param activity reference to activity, which is needed for UI thread execution
     */
    public abstract void onTimeoutUiThread(@NonNull Activity activity);

    @Override
    public final void onTimeout()
    {
        if (m_activity != null)
        {
            // Without an activity the timeout is only logged and onTimeoutUiThread is skipped.
            m_activity.runOnUiThread(new Runnable()
            {
                @Override
                public final void run()
                {
                    onTimeoutUiThread(m_activity);
                }
            });
        }
        else
        {
            Log.i("PhpUiThreadCB", "onTimeout, no activity");
        }
    }
}
