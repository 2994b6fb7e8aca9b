/*
 * Click listener that toggles the favourite state of the handler's current video when it is a live
 * video backed by a Service or a Stream, then refreshes the favourite logo.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda24 implements View.OnClickListener {
    public final /* synthetic */ ControllerViewHandler f$0;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda24(ControllerViewHandler controllerViewHandler) {
        this.f$0 = controllerViewHandler;
    }

    @Override
    public final void onClick(View view) {
        ControllerViewHandler controllerViewHandler = this.f$0;
        // Any video that is not an ILiveVideo makes the click a no-op.
        if (controllerViewHandler.currentVideo instanceof ILiveVideo) {
            IVideo service = (ILiveVideo) controllerViewHandler.currentVideo;
            // Service and Stream each have their own toggleFavorite taking the controller view's
            // context; any other ILiveVideo returns early, leaving the logo untouched.
            if (service instanceof Service) {
                ((Service) service).toggleFavorite(controllerViewHandler.controllerView.getContext());
            } else if (service instanceof Stream) {
                ((Stream) service).toggleFavorite(controllerViewHandler.controllerView.getContext());
            } else {
                return;
            }
            // isFavorite is read after the toggle, so the logo shows the state the video now
            // holds.
            controllerViewHandler.updateFavoriteLogo(service.isFavorite());
        }
    }
}
