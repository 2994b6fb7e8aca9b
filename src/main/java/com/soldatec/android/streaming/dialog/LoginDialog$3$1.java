/*
 * Receives the DRM library's answer to the credential check and takes one of two paths. On success
 * it posts UI work, fires LoggedIn with the LoginDialog as sender and forces a fresh data refresh.
 * On failure or timeout it clears the stored credentials and posts the same follow-up with the
 * dialog and activity.
 */
package com.soldatec.android.streaming.dialog;

import android.util.Log;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.ICasFunctionCaller;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import org.json.JSONObject;

/** Result of verifyLoginCredentials: on success the data is refreshed, otherwise the credentials are dropped. */
public final class LoginDialog$3$1 implements ICasFunctionCaller {
    private static final String TAG = "LoginDialog";

    public final LoginDialog$3 this$1;

    public LoginDialog$3$1(final LoginDialog$3 job) {
        this.this$1 = job;
    }

    @Override
    public final void onSuccess(final JSONObject result) {
        Log.i(TAG, "login credentials verified");
        // runOnUiThread moves this work to the UI thread, whichever thread the DRM library calls
        // back on.
        this.this$1.activity.runOnUiThread(new LoginDialog$3$1$$ExternalSyntheticLambda0(this));
        NotificationCenter.fire(NotificationType.LoggedIn, this.this$1.this$0, null);
        // the start-up refresh without an account loaded no client config: it does not hold this one back
        DataStore.getInst().lastRefresh = 0;
        DataStore.getInst().refreshData(this.this$1.activity, true, false);
    }

    @Override
    public final void onFailure(final CasError error) {
        Log.e(TAG, "login failed: " + error);
        // Clearing the credentials means rejected ones are not left set in the DRM library.
        SoldatecDrm.getInst().setLoginCredentials(null, null);
        this.this$1.activity.runOnUiThread(new LoginDialog$$ExternalSyntheticLambda5(this.this$1.this$0, 0, this.this$1.activity));
    }

    @Override
    public final void onTimeout() {
        Log.e(TAG, "login timed out");
        SoldatecDrm.getInst().setLoginCredentials(null, null);
        this.this$1.activity.runOnUiThread(new LoginDialog$$ExternalSyntheticLambda5(this.this$1.this$0, 0, this.this$1.activity));
    }
}
