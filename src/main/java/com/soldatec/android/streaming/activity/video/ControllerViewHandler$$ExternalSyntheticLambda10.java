/*
 * Adverts listener that moves each advert update onto the UI thread, where a
 * ControllerViewHandlerAdsLayoutRunnable built from the handler and the flag applies it.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.activity.actions.adverts.AdvertsFragment;
import com.soldatec.android.streaming.jobs.ThreadCenter;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda10 implements AdvertsFragment.IAdvertsFragmentListener {
    public final /* synthetic */ ControllerViewHandler f$0;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda10(ControllerViewHandler controllerViewHandler) {
        this.f$0 = controllerViewHandler;
    }

    @Override
    public final void onAdvertsUpdated(boolean z) {
        this.f$0.getClass();
        // Posting through ThreadCenter keeps the view work on the UI thread whichever thread calls
        // this; the string labels the posted task.
        ThreadCenter.runOnUiThread(new ControllerViewHandlerAdsLayoutRunnable(this.f$0, z), "updating advert row visibility");
    }
}
