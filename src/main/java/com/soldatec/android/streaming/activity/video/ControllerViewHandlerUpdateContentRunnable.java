package com.soldatec.android.streaming.activity.video;

/**
 * Refreshes the controller's service, event and button content (posted when the current event ends and when the
 * EPG of the shown service was refreshed).
 */
public final class ControllerViewHandlerUpdateContentRunnable implements Runnable {
    /**
     * Fixed for the life of the runnable, so the same instance can be posted again whenever the
     * content has to be refreshed.
     */
    private final ControllerViewHandler handler;

    public ControllerViewHandlerUpdateContentRunnable(final ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.updateContent();
    }
}
