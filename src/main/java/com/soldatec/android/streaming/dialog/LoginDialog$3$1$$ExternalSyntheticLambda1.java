/*
 * Runnable chosen by id: id 0 closes an InitializingLoginDialog, allowing state loss, and any
 * other id hides a VideoFragment's blackWindow. The stored object must have the type its id
 * expects.
 */
package com.soldatec.android.streaming.dialog;

import com.soldatec.android.streaming.activity.video.VideoFragment;

public final /* synthetic */ class LoginDialog$3$1$$ExternalSyntheticLambda1 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ LoginDialog$3$1$$ExternalSyntheticLambda1(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public final void run() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        switch (i) {
            case 0:
                ((InitializingLoginDialog) obj).dismissAllowingStateLoss();
                return;
            default:
                ((VideoFragment) obj).blackWindow.setVisibility(8);
                return;
        }
    }
}
