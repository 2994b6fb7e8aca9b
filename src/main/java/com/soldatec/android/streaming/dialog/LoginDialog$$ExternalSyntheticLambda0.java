/*
 * Click listener holding a target object and an id: on click, id 0 casts the target to LoginDialog
 * and starts its login, while any other id does nothing.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

public final /* synthetic */ class LoginDialog$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ LoginDialog$$ExternalSyntheticLambda0(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                ((LoginDialog) this.f$0).login();
                return;
        }
    }
}
