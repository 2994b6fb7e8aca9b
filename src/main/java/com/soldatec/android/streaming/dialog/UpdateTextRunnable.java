/*
 * Sets the LicensesDialog title and its two help lines. The title greets the subscriber by name
 * when DataStore has one, and the help texts are chosen from the smartcard login settings.
 */
package com.soldatec.android.streaming.dialog;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class UpdateTextRunnable implements Runnable {
    public final LicensesDialog this$0;
    
    public UpdateTextRunnable(LicensesDialog dialog) {
        this.this$0 = dialog;
    }
    
    public final void run() {
        String s = DataStore.getInst().getPersonalizedMessagesSubscriberName();
        // Both an empty name and the literal text "null" count as no name, so the plain greeting
        // is shown.
        if (s != null && !s.equals("") && !s.equals("null")) {
            // The name is inserted into the helloUser format resource.
            this.this$0.licenses_title.setText(String.format(this.this$0.getNonNullActivity().getString(R.string.licensesDialog_textView_helloUser), s));
        } else {
            this.this$0.licenses_title.setText(R.string.licensesDialog_textView_hello);
        }

        // There are three cases in priority order. Auto use of the first smartcard overrides the
        // PIN setting; otherwise no PIN prompt gives the no-PIN help, and any remaining case gives
        // the PIN help. Help2 differs only in the first case.
        if(ClientConfigSettings.getInstance().loginAutoUseFirstSmarcardAvailable) {
            this.this$0.licenses_help1.setText(R.string.licenseListHeader_allLicensesInUse);
            this.this$0.licenses_help2.setText(R.string.licenseListHeader_chooseLicenseNoPinHelp);
        }
        else if(!ClientConfigSettings.getInstance().loginAskSmartcardPin) {
            this.this$0.licenses_help1.setText(R.string.licenseListHeader_chooseLicenseNoPinHelp);
            this.this$0.licenses_help2.setText(R.string.licenseListHeader_textView_help2);
        }
        else  {
            this.this$0.licenses_help1.setText(R.string.licenseListHeader_chooseLicenseHelp);
            this.this$0.licenses_help2.setText(R.string.licenseListHeader_textView_help2);
        }
    }
}
