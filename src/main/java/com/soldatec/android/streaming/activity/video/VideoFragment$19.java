/*
 * When the dialog is shown, focuses its positive button and starts a VideoFragment$19$1 countdown
 * on it, so the button is clicked after 10 seconds unless the dialog closes first.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

public final class VideoFragment$19 implements DialogInterface.OnShowListener {
    public final AlertDialog val$messageDialog;

    public VideoFragment$19(AlertDialog messageDialog) {
        this.val$messageDialog = messageDialog;
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        Button positive = this.val$messageDialog.getButton(-1);
        positive.setFocusable(true);
        positive.setFocusableInTouchMode(true);
        positive.requestFocus();
        // The label is read before the countdown starts, so each tick rebuilds "label (n)" from
        // the undecorated text.
        CharSequence positiveButtonText = positive.getText();
        new VideoFragment$19$1(positive, positiveButtonText, dialog).start();
    }
}
