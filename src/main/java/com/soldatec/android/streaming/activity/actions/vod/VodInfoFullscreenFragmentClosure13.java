/*
 * Once the alert dialog is shown, moves focus to its positive button (-1 is BUTTON_POSITIVE),
 * making it focusable in touch mode as well so the focus request takes effect there too.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class VodInfoFullscreenFragmentClosure13 implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;

    public VodInfoFullscreenFragmentClosure13(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        View button = this.alertDialog.getButton(-1);
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        button.requestFocus();
    }
}
