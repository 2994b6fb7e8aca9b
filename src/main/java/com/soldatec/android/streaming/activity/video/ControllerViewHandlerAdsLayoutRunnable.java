/*
 * Runnable that applies a fixed visibility, captured at construction, to the handler's ads layout
 * each time it runs.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerAdsLayoutRunnable implements Runnable {
    private final ControllerViewHandler handler;
    private final boolean visible;

    public ControllerViewHandlerAdsLayoutRunnable(final ControllerViewHandler handler, boolean visible) {
        this.handler = handler;
        this.visible = visible;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so a hidden ads layout takes up no space in its parent.
        final int visibility = visible ? View.VISIBLE : View.GONE;
        handler.adsLayout.setVisibility(visibility);
    }
}
