/*
 * Base for PHP request callbacks that run on the UI thread. Failures are logged and, unless the
 * callback is silent, shown in an error dialog. Both dialog helpers share the static shownDialog,
 * so a new dialog is built and shown only when no dialog is showing; a message that arrives while
 * one is open is dropped.
 */
package com.soldatec.android.streaming;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.drm.CasError;
import com.soldatec.android.streaming.helpers.LogHelper;

public abstract class SimplePhpUiThreadCallBack extends PhpUiThreadCallBack {

    public static AlertDialog shownDialog, errorDialog;

    public boolean silentMode = false;

    public SimplePhpUiThreadCallBack(final Activity activity, final boolean silent) {
        super(activity);

        if (activity == null) {
            Log.e("SimplePhpUiThreadCallBa", "called SimplePhpUiThreadCallBack with null activity");
        }

        silentMode = silent;
    }

    @Override
    public void onFailureUiThread(final Activity in_activity, final CasError in_error) {

        // log error message
        LogHelper.e("SimplePhpUiThreadCallBa", in_error.message);

        if ("io_exception".equals(in_error.code)) {
            // After an io_exception this instance stays silent for every later failure too,
            // because nothing here resets the flag.
            silentMode = true; // no popups for io exceptions
        }

        if (!silentMode)
            showErrorDialog(in_activity,in_error.message);
    }

    /**
     * A timeout is only logged; no dialog is shown, even when the callback is not silent.
     */
    @Override
    public void onTimeoutUiThread(final Activity in_activity) {

        // log timeout message
        LogHelper.e("SimplePhpUiThreadCallBa", "SimplePhpUiThreadCallBack timeout");
    }

    public final void showErrorDialog(final Activity activity,String errorMsg) {

        // While the shared dialog is showing, errorDialog keeps its old value and the check below
        // skips show(), so this message is not displayed.
        if(shownDialog == null || !shownDialog.isShowing()){
            errorDialog = new AlertDialog.Builder(activity, R.style.WrapContentDialog)
                    .setTitle(R.string.cableViewAction_textView_failure)
                    .setMessage(errorMsg)
                    .setNegativeButton(R.string.cableViewAction_button_close, null)
                    .create();
        }

        final AlertDialog errorDialog_ = errorDialog;
        synchronized (this) {
            // Any exception thrown while showing the dialog is dropped, so a failed show never
            // reaches the caller.
            try {

                if (shownDialog == null || !shownDialog.isShowing()) {

                    shownDialog = errorDialog_;
                    shownDialog.show();

                }

            } catch (Exception ignored) {
            }
        }
    }

    public final void showRetryErrorDialog(final Activity activity,String errorMsg,final DialogInterface.OnClickListener buttonListener) {

        if(shownDialog == null || !shownDialog.isShowing()){
            // Works the same way as showErrorDialog but adds a retry button that calls
            // buttonListener; the close button has no listener and only dismisses the dialog.
            errorDialog = new AlertDialog.Builder(activity, R.style.WrapContentDialog)
                    .setTitle(R.string.cableViewAction_textView_failure)
                    .setMessage(errorMsg)
                    .setNegativeButton(R.string.cableViewAction_button_close, null)
                    .setPositiveButton(R.string.cableViewAction_button_retry,buttonListener)
                    .create();
        }

        final AlertDialog errorDialog_ = errorDialog;
        synchronized (this) {
            try {

                if (shownDialog == null || !shownDialog.isShowing()) {

                    shownDialog = errorDialog_;
                    shownDialog.show();

                }

            } catch (Exception ignored) {
            }
        }
    }

}
