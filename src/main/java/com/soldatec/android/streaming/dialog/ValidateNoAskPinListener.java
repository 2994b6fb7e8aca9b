/*
 * Click listener that checks the login settings and calls validateNoAskPin on the dialog with the
 * stored index and a fail flag.
 */
package com.soldatec.android.streaming.dialog;

import android.content.DialogInterface;

import com.soldatec.android.streaming.settings.ClientConfigSettings;

/** class for auto validation when no ask pin */
public final class ValidateNoAskPinListener implements DialogInterface.OnClickListener {
    public final int index;
    public final LicensesDialog$5$1 this$1;
    
    public ValidateNoAskPinListener(LicensesDialog$5$1 dialog, int j) {
        this.this$1 = dialog;
        this.index = j;
    }
    
    public final void onClick(DialogInterface dialog, int id) {
        boolean fail = false;
        // Fail is set only when the fail-if-in-use option is on and auto use of the first
        // available smartcard is off.
        if(ClientConfigSettings.getInstance().loginFailIfSmarcardIsInUse && !ClientConfigSettings.getInstance().loginAutoUseFirstSmarcardAvailable)
                fail = true;
        
        // The stored index is passed plus one, e.g. 0 becomes 1.
        this.this$1.this$0.validateNoAskPin(this.index + 1, fail);
    }
}
