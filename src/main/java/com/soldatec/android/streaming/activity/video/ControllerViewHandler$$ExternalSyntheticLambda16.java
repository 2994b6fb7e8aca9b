/*
 * Click listener that calls keyPlayPausePressed on the fragment held by the VideoFragment$7 in f$0
 * for every click.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda16 implements View.OnClickListener {
    public final /* synthetic */ ControllerViewHandler.IControllerListener f$0;

    /**
     * Only a VideoFragment$7 is accepted here, which is what lets onClick cast the interface-typed
     * field back safely.
     */
    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda16(VideoFragment$7 iControllerListener) {
        this.f$0 = iControllerListener;
    }

    @Override
    public final void onClick(View view) {
        ((VideoFragment$7) this.f$0).this$0.keyPlayPausePressed();
    }
}
