/*
 * Runnable that reports a failed connectivity check on screen. For the given TestingState it hides
 * the matching progress bar, puts the error text in the result view and gives that view the error
 * background. TestConnectionDialog.updateError builds it and hands it to runOnUiThread, which is
 * why run can touch views directly.
 */
package com.soldatec.android.streaming.dialog;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.bromteck.intv_vmax_digital.android.streaming.R;

public final class TestConnectionDialog$2$2 implements Runnable {
    /**
     * Reached through this$0 to get at the dialog's progress bars, result views and resources.
     */
    public final TestConnectionDialog$2 listener;
    public final TestingState state;
    public final String error;

    public TestConnectionDialog$2$2(final TestConnectionDialog$2 listener, final TestingState state, final String error) {
        this.listener = listener;
        this.state = state;
        this.error = error;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public final void run() {
        // Mirrors TestConnectionDialog$2$1 row for row. Both switch on the enum ordinal, so the
        // two classes and the TestingState declaration order must stay in step: 0 through 5 are
        // network, systemTime, cableviewConnection, cableviewPing, tmsConnection and tmsPing.
        int ordinal = this.state.ordinal();
        String str = this.error;
        switch (ordinal) {
            case 0:
                this.listener.this$0.networkProgressBar.setVisibility(View.GONE);
                this.listener.this$0.networkResult.setText(str);
                // The error drawable is the only thing that tells this outcome apart from a
                // success, because both classes put their text into the same result view.
                this.listener.this$0.networkResult.setBackground(ResourcesCompat.getDrawable(this.listener.this$0.getResources(), R.drawable.test_connection_error_background, null));
                return;
            case 1:
                this.listener.this$0.systemTimeProgressBar.setVisibility(View.GONE);
                this.listener.this$0.systemTimeResult.setText(str);
                this.listener.this$0.systemTimeResult.setBackground(ResourcesCompat.getDrawable(this.listener.this$0.getResources(), R.drawable.test_connection_error_background, null));
                return;
            case 2:
                this.listener.this$0.cableviewConnectionProgressBar.setVisibility(View.GONE);
                this.listener.this$0.cableviewConnectionResult.setText(str);
                this.listener.this$0.cableviewConnectionResult.setBackground(ResourcesCompat.getDrawable(this.listener.this$0.getResources(), R.drawable.test_connection_error_background, null));
                return;
            case 3:
                this.listener.this$0.cableviewPingProgressBar.setVisibility(View.GONE);
                this.listener.this$0.cableviewPingResult.setText(str);
                this.listener.this$0.cableviewPingResult.setBackground(ResourcesCompat.getDrawable(this.listener.this$0.getResources(), R.drawable.test_connection_error_background, null));
                return;
            case 4:
                this.listener.this$0.tmsConnectionProgressBar.setVisibility(View.GONE);
                this.listener.this$0.tmsConnectionResult.setText(str);
                this.listener.this$0.tmsConnectionResult.setBackground(ResourcesCompat.getDrawable(this.listener.this$0.getResources(), R.drawable.test_connection_error_background, null));
                return;
            case 5:
                this.listener.this$0.tmsPingProgressBar.setVisibility(View.GONE);
                this.listener.this$0.tmsPingResult.setText(str);
                this.listener.this$0.tmsPingResult.setBackground(ResourcesCompat.getDrawable(this.listener.this$0.getResources(), R.drawable.test_connection_error_background, null));
                return;
            // Ordinals beyond 5 leave the screen untouched.
            default:
                return;
        }
    }
}
