/*
 * Click listener that asks the fragment behind the handler's controller listener to refresh its
 * video.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerVideoRefreshClickListener implements View.OnClickListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerVideoRefreshClickListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        final VideoFragment fragment = ((VideoFragment$7) handler.controllerListener).this$0;
        // The refresh runs as task 0 of VideoFragmentTaskRunnable, posted to the video view so it
        // runs on that view's thread after the click returns.
        fragment.videoView.post(new VideoFragmentTaskRunnable(fragment, 0));
    }
}
