/*
 * Click listener that opens an InputPinDialog for the fragment's current live video, choosing mode
 * 6 when the video is blocked and mode 7 when it is not.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.dialog.InputPinDialog;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda26 implements View.OnClickListener {
    public final /* synthetic */ ControllerViewHandler f$0;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda26(ControllerViewHandler controllerViewHandler) {
        this.f$0 = controllerViewHandler;
    }

    @Override
    public final void onClick(View view) {
        VideoFragment videoFragment = ((VideoFragment$7) this.f$0.controllerListener).this$0;
        // Needs a live video and an attached activity; without either the click is ignored.
        if ((videoFragment.currentVideo instanceof ILiveVideo) && videoFragment.getActivity() != null) {
            InputPinDialog newInstance = videoFragment.currentVideo.isBlocked() ? InputPinDialog.newInstance(videoFragment, 6) : InputPinDialog.newInstance(videoFragment, 7);
            // The dialog is built first but shown only while the fragment is added, since
            // getParentFragmentManager throws IllegalStateException for a fragment not attached to
            // a manager.
            if (videoFragment.isAdded()) {
                newInstance.show(videoFragment.getParentFragmentManager(), "InputPinDialog");
            }
        }
    }
}
