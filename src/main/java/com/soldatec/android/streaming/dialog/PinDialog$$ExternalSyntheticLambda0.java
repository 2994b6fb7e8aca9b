/*
 * Notification callback chosen by id: id 0 closes a PinDialog, allowing state loss, id 1 calls
 * onEnterPIPmode on a MainActivity, and any other id tells an EpgGridFragment that its data
 * changed. PinDialog registers id 0 for the home button notification.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Handler;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;

public final /* synthetic */ class PinDialog$$ExternalSyntheticLambda0 implements INotificationNoDataCallback {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ PinDialog$$ExternalSyntheticLambda0(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public final void onNotification(Object obj) {
        int i = this.$r8$classId;
        Object obj2 = this.f$0;
        switch (i) {
            case 0:
                PinDialog pinDialog = (PinDialog) obj2;
                // The state-loss variant lets the dialog close even after its host has saved its
                // state.
                pinDialog.dismissAllowingStateLoss();
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) obj2;
                Handler handler = MainActivity.delayedChangeRotationHandler;
                mainActivity.onEnterPIPmode();
                return;
            default:
                EpgGridFragment epgGridFragment = (EpgGridFragment) obj2;
                epgGridFragment.notifyDataSetChanged();
                return;
        }
    }
}
