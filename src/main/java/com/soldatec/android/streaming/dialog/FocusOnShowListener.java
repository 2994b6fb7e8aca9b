/*
 * Gives the positive button focus once the dialog is shown, so key navigation starts on that
 * button.
 */
package com.soldatec.android.streaming.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class FocusOnShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    
    public FocusOnShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void onShow(DialogInterface dialog) {
        // AlertDialog buttons exist only after the dialog is shown, which is why this runs in
        // onShow.
        View button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        button.requestFocus();
    }
}
