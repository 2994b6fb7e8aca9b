/*
 * Runnable that closes the initializingLoginDialog of the LoginDialog reached through its owner's
 * this$1.this$0 chain, allowing state loss and doing nothing when no such dialog exists.
 */
package com.soldatec.android.streaming.dialog;

import androidx.fragment.app.DialogFragment;

public final /* synthetic */ class LoginDialog$3$1$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ LoginDialog$3$1 f$0;

    public /* synthetic */ LoginDialog$3$1$$ExternalSyntheticLambda0(LoginDialog$3$1 owner) {
        this.f$0 = owner;
    }

    @Override
    public final void run() {
        DialogFragment dialogFragment = this.f$0.this$1.this$0.initializingLoginDialog;
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
