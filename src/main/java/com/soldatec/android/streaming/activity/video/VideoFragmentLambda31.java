/*
 * Listener that ties the player controller's visibility to the controller handler's timeout
 * thread. When the controller appears in the foreground or on mobile, a timeout thread is started
 * unless one is alive; when it appears otherwise it is hidden at once and kept from showing or
 * taking focus; when it goes away, a live timeout thread is interrupted.
 */
package com.soldatec.android.streaming.activity.video;


import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.soldatec.android.streaming.Utils;

public final class VideoFragmentLambda31 implements StyledPlayerView.ControllerVisibilityListener {
    public final VideoFragment fragment;

    public VideoFragmentLambda31(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVisibilityChanged(int visibility) {
        Utils.getVisibilityString(visibility);
        // 0 is View.VISIBLE; any other value is handled as hidden.
        if (visibility == 0) {
            if (this.fragment.isInForeground || this.fragment.isMobile) {
                ControllerViewHandler vtoHandler;
                vtoHandler = this.fragment.controllerExo;
                // Start the controller timeout thread unless one is already running
                Thread controllerTimeoutThread = vtoHandler.controllerTimeoutThread;
                if (controllerTimeoutThread == null || !controllerTimeoutThread.isAlive()) {
                    // The counter is reset to 1 and the closure is queued on the controller view,
                    // to run later on the UI thread, before the new thread is started.
                    vtoHandler.controllerUpdateCounter = 1;
                    vtoHandler.controllerTimeoutThread = new Thread(new ControllerViewHandlerTimeoutRunnable(vtoHandler));
                    ControllerViewHandlerClosure4 closure = new ControllerViewHandlerClosure4(vtoHandler);
                    vtoHandler.controllerView.post(closure);
                    vtoHandler.controllerTimeoutThread.setName("controllerTimeoutThread");
                    vtoHandler.controllerTimeoutThread.start();
                }
                return;
            }

            // Outside the foreground with isMobile false the controller is refused: hidden,
            // auto-show off and focus off, so it does not come back by itself.
            this.fragment.exoPlayerView.hideController();
            this.fragment.exoPlayerView.setControllerAutoShow(false);
            this.fragment.exoPlayerView.setFocusable(false);
        } else {
            ControllerViewHandler vtoHandler = this.fragment.controllerExo;
            Thread controllerTimeoutThread = vtoHandler.controllerTimeoutThread;
            if (controllerTimeoutThread != null && controllerTimeoutThread.isAlive()) {
                vtoHandler.controllerTimeoutThread.interrupt();
            }
        }

    }
}
