/*
 * Dialog show listener that moves focus to the dialog's positive button once the dialog appears,
 * so key or remote navigation starts there.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class FocusButtonOnShowListener implements DialogInterface.OnShowListener {
    private final AlertDialog dialog;

    public FocusButtonOnShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Get the positive button and request focus
        View positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Both flags are set because requestFocus is ignored in touch mode unless the view is
        // focusable in touch mode.
        positiveButton.setFocusable(true);
        positiveButton.setFocusableInTouchMode(true);
        positiveButton.requestFocus();
    }
}
