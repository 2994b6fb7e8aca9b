/*
 * Runnable chosen by id: id 0 reports a login failure by closing the LoginDialog's initializing
 * dialog and showing an alert in the given activity, and any other id does nothing. The first
 * object must be a LoginDialog and the second an Activity.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final /* synthetic */ class LoginDialog$$ExternalSyntheticLambda5 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ LoginDialog$$ExternalSyntheticLambda5(Object obj, int i, Object obj2) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                LoginDialog loginDialog = (LoginDialog) this.f$0;
                Activity activity = (Activity) this.f$1;
                DialogFragment dialogFragment = loginDialog.initializingLoginDialog;
                // Skipped when no initializing dialog exists, so the alert still appears even if
                // that dialog was never created.
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
                // The negative button has a null listener, so pressing close only dismisses the
                // alert.
                new AlertDialog.Builder(activity, R.style.WrapContentDialog).setTitle(R.string.cableViewAction_textView_failure).setMessage(activity.getString(R.string.cableViewAction_textView_exceptionOnLogin)).setNegativeButton(R.string.cableViewAction_button_close, null).create().show();
                return;
        }
    }
}
