/*
 * Runs the credential check as a queued background job, so login() does not wait for the DRM call;
 * the answer arrives in LoginDialog$3$1.
 */
package com.soldatec.android.streaming.dialog;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.jobs.Job;
import com.soldatec.android.streaming.jobs.Priority;

/** Verifies the credentials that LoginDialog.login has just given to the DRM library. */
public final class LoginDialog$3 extends Job {
    public final LoginDialog this$0;
    public final FragmentActivity activity;

    public LoginDialog$3(final LoginDialog loginDialog, final FragmentActivity activity) {
        super(Priority.BACKGROUND_QUICK_HIGH, "verify login credentials", 0);
        this.this$0 = loginDialog;
        this.activity = activity;
    }

    @Override
    public final void exec() {
        try {
            SoldatecDrm.getInst().verifyLoginCredentials(new LoginDialog$3$1(this),
                    activity.getString(R.string.loginDialog_textView_loggingIn), 0, 45000);
        } catch (Exception e) {
            Log.e("LoginDialog", "verifyLoginCredentials failed", e);
            SoldatecDrm.getInst().setLoginCredentials(null, null);
            activity.runOnUiThread(new LoginDialog$$ExternalSyntheticLambda4(this$0, activity));
        }
    }
}
