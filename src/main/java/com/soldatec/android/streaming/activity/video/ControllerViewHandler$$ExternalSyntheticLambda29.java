/*
 * Focus listener that shows the handler's nextEpisodeHint while the watched view is focused and
 * hides it otherwise.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda29 implements View.OnFocusChangeListener {
    public final /* synthetic */ ControllerViewHandler f$0;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda29(ControllerViewHandler controllerViewHandler) {
        this.f$0 = controllerViewHandler;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i;
        View nextEpisodeHintView = this.f$0.nextEpisodeHint;
        // 0 is View.VISIBLE; 4 is View.INVISIBLE, so the hidden hint still takes up room.
        if (z) {
            i = 0;
        } else {
            i = 4;
        }
        nextEpisodeHintView.setVisibility(i);
    }
}
