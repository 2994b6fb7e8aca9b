/*
 * Runs for 10000 ms with a tick every 100 ms, holding the button, its label from before the
 * countdown, and the dialog the button belongs to.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.Button;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/* Counts down on the positive button and clicks it when the time runs out. */
public final class VideoFragment$19$1 extends CountDownTimer {
    public final Button val$positive;
    public final CharSequence val$positiveButtonText;
    public final DialogInterface val$dialog;

    public VideoFragment$19$1(Button button, CharSequence charSequence, DialogInterface dialog) {
        super(10000L, 100L);
        this.val$positive = button;
        this.val$positiveButtonText = charSequence;
        this.val$dialog = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // toSeconds rounds down, so adding 1 keeps the count above zero while ticking. With 9950
        // ms left the label shows "(10)", and with 450 ms left it shows "(1)".
        this.val$positive.setText(String.format(Locale.getDefault(), "%s (%d)", new Object[]{this.val$positiveButtonText, Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1)}));
    }

    @Override
    public final void onFinish() {
        // The cast requires an AlertDialog. The isShowing check skips the automatic click once the
        // dialog has been dismissed.
        if (((AlertDialog) this.val$dialog).isShowing()) {
            this.val$positive.performClick();
        }
    }
}
