/*
 * Dialog with a two-press exit on back. When the LicensesDialog has a callback, the first press
 * shows a short toast and sets a flag on MainActivity for two seconds. A second press inside that
 * window sends the task to the back.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.MainActivityCallback70;

public final class BackPressDialog extends AppCompatDialog {
    public final LicensesDialog this$0;

    public BackPressDialog(LicensesDialog widthoutTitle, FragmentActivity activity,
                           int themeResId) {
        super(activity, themeResId);
        this$0 = widthoutTitle;
    }

    @Override
    public final void onBackPressed() {
        if (this$0.callback != null) {
            MainActivity activity = ((MainActivityCallback70) this$0.callback).getActivity();
            // The flag is still true only if an earlier press came within the last 2000 ms;
            // moveTaskToBack(true) puts the whole task in the background rather than closing the
            // activity.
            if (activity.doubleBackToExitPressedOnce) {
                activity.moveTaskToBack(true);
            } else {
                activity.doubleBackToExitPressedOnce = true;
                Toast.makeText(activity,
                        activity.getString(R.string.double_back_message), Toast.LENGTH_SHORT).show();
                // Handler() binds to the current thread's looper; the flag is cleared after 2000
                // ms, so a second press at 2.5 s shows the toast again instead of exiting.
                new Handler().postDelayed(() -> activity.doubleBackToExitPressedOnce = false, 2000);
            }
        }
    }
}
