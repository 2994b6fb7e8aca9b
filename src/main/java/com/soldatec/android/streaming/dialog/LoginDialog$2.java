/*
 * Dialog tied to a LoginDialog that adds a press-twice rule for Back. After the normal back
 * handling runs, the LoginDialog's callback, if any, is cast to LoginDialogCallbackImpl, and its
 * MainActivity's doubleBackToExitPressedOnce flag decides whether to send the task to the
 * background or only warn. Any other callback implementation makes the cast throw.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.LoginCallbackRunnable;
import com.soldatec.android.streaming.activity.LoginDialogCallbackImpl;

public final class LoginDialog$2 extends AppCompatDialog {
    public final /* synthetic */ LoginDialog this$0;

    public LoginDialog$2(final LoginDialog loginDialog, FragmentActivity fragmentActivity, int theme) {
        super(fragmentActivity, theme);
        this.this$0 = loginDialog;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        LoginDialog loginDialog = this.this$0;
        LoginDialog.LoginDialogCallback loginDialogCallback = loginDialog.loginDialogCallback;
        if (loginDialogCallback != null) {
            LoginDialogCallbackImpl mainActivity$19 = (LoginDialogCallbackImpl) loginDialogCallback;
            MainActivity mainActivity = mainActivity$19.getMainActivity();
            // A second press while the flag is still set moves the whole task to the background
            // instead of just closing the dialog.
            if (mainActivity.doubleBackToExitPressedOnce) {
                mainActivity.moveTaskToBack(true);
                return;
            }
            mainActivity.doubleBackToExitPressedOnce = true;
            Toast.makeText(mainActivity, mainActivity.getString(R.string.double_back_message), 0).show();
            // First press: the flag is set, a short toast is shown, and a LoginCallbackRunnable
            // with mode 0 is posted to run after 2000 ms on the current thread's looper.
            new Handler().postDelayed(new LoginCallbackRunnable(mainActivity$19, 0), 2000);
        }
    }
}
