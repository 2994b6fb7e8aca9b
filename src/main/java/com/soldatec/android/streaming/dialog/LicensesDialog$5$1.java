package com.soldatec.android.streaming.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.data.License;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * Click on a licence of the licences dialog: uses the stored PIN after a confirmation (ValidateNoAskPinListener)
 * when no PIN needs to be asked, otherwise asks for it with a PinDialog.
 */
public final class LicensesDialog$5$1 implements View.OnClickListener {
    public final LicensesDialog this$0;
    public final RadioButton swLicense;
    public final License license;
    /** Position of the licence in the adapter (the list view has one header row before it). */
    public final int position;
    public final String licenseName;
    public final Context context;

    public LicensesDialog$5$1(final LicensesDialog dialog, final RadioButton swLicense, final License license,
                              final int position, final String licenseName, final Context context) {
        this.this$0 = dialog;
        this.swLicense = swLicense;
        this.license = license;
        this.position = position;
        this.licenseName = licenseName;
        this.context = context;
    }

    @Override
    public final void onClick(final View v) {
        // Uncheck the option as it is checked only if the user provides a good pin
        swLicense.setChecked(false);
        // Only a stored PIN of exactly 4 characters counts as entered before. A null PIN or one of
        // any other length makes the user type it.
        final String pin = license.pin;
        // We ask for the pin if it has never been entered before by the user
        final boolean hasToEnterPin = pin == null || pin.length() != 4;
        // The stored PIN is used after a yes/no confirmation when the config either does not ask
        // for the smartcard PIN or auto-uses the first smartcard, and a PIN is stored.
        if ((!ClientConfigSettings.getInstance().loginAskSmartcardPin || ClientConfigSettings.getInstance().loginAutoUseFirstSmarcardAvailable) && !hasToEnterPin) {
            final String message = String.format(this$0.getResources().getString(R.string.autoLogin_message), licenseName);
            final AlertDialog dialog = new AlertDialog.Builder(this$0.getNonNullActivity(), R.style.WrapContentDialog)
                    .setTitle(R.string.autoLogin_title)
                    .setMessage(message)
                    .setNegativeButton(R.string.licensesDialog_autoLoginNegativeButton, null)
                    .setPositiveButton(R.string.licensesDialog_autoLoginPositiveButton, new ValidateNoAskPinListener(this, position))
                    .create();

            // On non-mobile layouts both buttons get the primary colour. The buttons exist only
            // once the dialog is shown, hence the OnShowListener.
            if (!MainApplication.isMobile(context)) {
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(final DialogInterface dialogInterface) {
                        final AlertDialog alertDialog = (AlertDialog) dialogInterface;
                        final int color = this$0.getResources().getColor(R.color.primary);
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
                    }
                });
            }

            dialog.show();
        } else {
            // preserve the pin dialog
            final PinDialog pinDialog = new PinDialog();
            final Bundle args = new Bundle();
            // Shifted by one for the list view's header row, so adapter position 0 is sent as 1.
            args.putInt("position", position + 1);
            pinDialog.setArguments(args);
            // The dialog is kept on LicensesDialog, and setTargetFragment lets PinDialog reach it
            // through getTargetFragment().
            this$0.pinDialog = pinDialog;
            pinDialog.setTargetFragment(this$0, 0);
            // Without a fragment manager nothing is shown, and the licence stays unchecked.
            if (this$0.getFragmentManager() != null) {
                pinDialog.show(this$0.getFragmentManager(), "pin_dialog");
            }
        }
    }
}
