package com.soldatec.android.streaming.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public final /* synthetic */ class LoginDialog$$ExternalSyntheticLambda1 implements TextView.OnEditorActionListener {
    public final /* synthetic */ LoginDialog f$0;

    public /* synthetic */ LoginDialog$$ExternalSyntheticLambda1(LoginDialog loginDialog) {
        this.f$0 = loginDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled;
        LoginDialog loginDialog = this.f$0;
        // Send, next and go actions trigger the login button.
        if (actionId != 4 && actionId != 5 && actionId != 2) {
            handled = false;
        } else {
            if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) { // once per press, not again on the key's release
                loginDialog.bLogin.performClick();
            }
            // These actions count as handled even on key release, so the editor's own default for
            // send, next or go never runs.
            handled = true;
        }
        return handled;
    }
}
