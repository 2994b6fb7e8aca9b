/*
 * Runnable that ends a failed login attempt: it closes the LoginDialog's initializingLoginDialog,
 * then shows an alert in the given activity with the failure title, the login exception message
 * and a single close button.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final /* synthetic */ class LoginDialog$$ExternalSyntheticLambda4 implements Runnable {
    public final /* synthetic */ LoginDialog f$0;
    public final /* synthetic */ Activity f$1;

    public /* synthetic */ LoginDialog$$ExternalSyntheticLambda4(LoginDialog loginDialog, FragmentActivity fragmentActivity) {
        this.f$0 = loginDialog;
        this.f$1 = fragmentActivity;
    }

    @Override
    public final void run() {
        // There is no null check here, so initializingLoginDialog must already be set whenever
        // this runs.
        this.f$0.initializingLoginDialog.dismissAllowingStateLoss();
        Activity activity = this.f$1;
        new AlertDialog.Builder(activity, R.style.WrapContentDialog).setTitle(R.string.cableViewAction_textView_failure).setMessage(activity.getString(R.string.cableViewAction_textView_exceptionOnLogin)).setNegativeButton(R.string.cableViewAction_button_close, null).create().show();
    }
}
