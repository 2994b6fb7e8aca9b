/*
 * Maps each TestingState of a running connection test to the dialog's matching progress bar and
 * result view, and onTestingStarted resets that pair before its check runs.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog's testing listener: TestConnectionDialog.updateX(...) reach the dialog's views through it on the
 * UI thread (TestConnectionDialog$2$1 shows a result, TestConnectionDialog$2$2 an error).
 */
public final class TestConnectionDialog$2 {
    public final TestConnectionDialog this$0;

    public TestConnectionDialog$2(final TestConnectionDialog dialog) {
        this.this$0 = dialog;
    }

    /** A check has started: show its progress bar and clear its result. */
    public final void onTestingStarted(final TestingState state) {
        final ProgressBar progressBar;
        final TextView result;
        // Six checks have views; any other state returns without touching the dialog.
        switch (state) {
            case CheckingNetwork:
                progressBar = this$0.networkProgressBar;
                result = this$0.networkResult;
                break;
            case CheckingSystemTime:
                progressBar = this$0.systemTimeProgressBar;
                result = this$0.systemTimeResult;
                break;
            case CheckingCableviewConnection:
                progressBar = this$0.cableviewConnectionProgressBar;
                result = this$0.cableviewConnectionResult;
                break;
            case CheckingCableviewPingTime:
                progressBar = this$0.cableviewPingProgressBar;
                result = this$0.cableviewPingResult;
                break;
            case CheckingTmsPortConnection:
                progressBar = this$0.tmsConnectionProgressBar;
                result = this$0.tmsConnectionResult;
                break;
            case CheckingTmsPingTime:
                progressBar = this$0.tmsPingProgressBar;
                result = this$0.tmsPingResult;
                break;
            default:
                return;
        }
        // A null field of the dialog is skipped, so a start reported while a view is missing does
        // not throw.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (result != null) {
            // Clearing both text and background removes what an earlier run of the same check
            // left.
            result.setText("");
            result.setBackground(null);
        }
    }
}
