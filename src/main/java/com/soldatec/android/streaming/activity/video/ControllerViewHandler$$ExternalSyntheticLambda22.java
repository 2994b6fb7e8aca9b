/*
 * Click listener for the info action: if the current video has an EPG event, it hides every
 * visible player controller and fires a ShowExtendedInfoDialog notification carrying the video and
 * event; otherwise it falls back to keyInfoPressed. In both cases the ControllerViewHandler is
 * hidden afterwards.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowExtendedInfoDialogData;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda22 implements View.OnClickListener {
    public final /* synthetic */ ControllerViewHandler f$0;
    public final /* synthetic */ ControllerViewHandler.IControllerListener f$1;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda22(ControllerViewHandler controllerViewHandler, VideoFragment$7 iControllerListener) {
        this.f$0 = controllerViewHandler;
        this.f$1 = iControllerListener;
    }

    @Override
    public final void onClick(View view) {
        ControllerViewHandler controllerViewHandler = this.f$0;
        ControllerViewHandler.IControllerListener iControllerListener = this.f$1;
        controllerViewHandler.getClass();
        VideoFragment$7 listener = (VideoFragment$7) iControllerListener;
        // getEvent is asked with the video view's context and false; a null result selects the
        // keyInfoPressed branch.
        EpgEvent event = listener.this$0.currentVideo.getEvent(listener.this$0.videoView.getContext(), false);
        if (event != null) {
            // Controllers are hidden only if either controller is shown or the ExoPlayer view's
            // controller is fully visible; exoPlayerView may be null, so it is checked before each
            // use.
            if (listener.this$0.controllerUM.isShown() || listener.this$0.controllerExo.isShown() || (listener.this$0.exoPlayerView != null && listener.this$0.exoPlayerView.isControllerFullyVisible())) {
                listener.this$0.controllerUM.hide();
                listener.this$0.controllerExo.hide();
                if (listener.this$0.exoPlayerView != null) {
                    listener.this$0.exoPlayerView.hideController();
                }
            }
            // The current video is cast to ILiveVideo for the dialog data, so this branch needs a
            // live video or it throws ClassCastException.
            NotificationCenter.fire(NotificationType.ShowExtendedInfoDialog, listener, new ShowExtendedInfoDialogData((ILiveVideo) listener.this$0.currentVideo, event));
        } else {
            listener.this$0.keyInfoPressed();
        }
        // Runs after either branch, closing the handler's own controller once the action is taken.
        controllerViewHandler.hide();
    }
}
