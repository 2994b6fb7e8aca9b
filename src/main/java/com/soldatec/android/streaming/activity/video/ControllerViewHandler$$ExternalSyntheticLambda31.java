/*
 * Focus listener that shows the handler's startOverBottomHint while the watched view is focused
 * and hides it when focus goes.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda31 implements View.OnFocusChangeListener {
    public final /* synthetic */ ControllerViewHandler f$0;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda31(ControllerViewHandler controllerViewHandler) {
        this.f$0 = controllerViewHandler;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i;
        View startOverBottomHintView = this.f$0.startOverBottomHint;
        // 0 is View.VISIBLE; 4 is View.INVISIBLE, so the layout does not collapse.
        if (z) {
            i = 0;
        } else {
            i = 4;
        }
        startOverBottomHintView.setVisibility(i);
    }
}
