/*
 * Clears both PIN entry fields of an InputPinDialog and shows the wrong-format message;
 * shakePinEditText runs it through the field's queue before starting its shake animation.
 */
package com.soldatec.android.streaming.dialog;

import android.widget.Toast;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public class InputPinDialogClosure6 implements Runnable {
    private final InputPinDialog inputPinDialog;

    public InputPinDialogClosure6(final InputPinDialog inputPinDialog) {
        this.inputPinDialog = inputPinDialog;
    }

    @Override
    public void run() {
        inputPinDialog.verifyPinEditText.setText("");
        inputPinDialog.verifyPinTextView.setText("");
        Toast.makeText(inputPinDialog.getContext(), R.string.player_VideoFragment_wrongFormatPin, Toast.LENGTH_SHORT).show();
    }
}
