/*
 * Focus listener that shows the handler's audio/subtitle hint while the watched view holds focus
 * and hides it when focus leaves.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class ControllerViewHandlerAudioSubtitleHintFocusListener implements View.OnFocusChangeListener {
    private final ControllerViewHandler handler;

    public ControllerViewHandlerAudioSubtitleHintFocusListener(ControllerViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final View audioSubtitleHint = handler.audioSubtitleHint;
        if (hasFocus) {
            audioSubtitleHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the hint's space reserved, so the neighbouring controls do not shift
            // when focus moves away.
            audioSubtitleHint.setVisibility(View.INVISIBLE);
        }
    }
}
