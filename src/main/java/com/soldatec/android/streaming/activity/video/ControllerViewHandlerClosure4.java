/*
 * Runnable that moves focus onto one controller button held by ControllerViewHandler. The
 * exoPlayPause view wins whenever it qualifies. Otherwise the ordinal of the configured
 * controllerAutoFocusButton in ClientConfigSettings picks a fixed search order among channelList,
 * back, playPause and playPauseBottom. If no candidate in that order qualifies, no focus request
 * is made.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

import androidx.compose.runtime.InvalidationResult$EnumUnboxingSharedUtility;

import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class ControllerViewHandlerClosure4 implements Runnable {
    public final ControllerViewHandler controllerViewHandler;

    public ControllerViewHandlerClosure4(final ControllerViewHandler controllerViewHandler) {
        this.controllerViewHandler = controllerViewHandler;
    }

    // Gives focus to the first visible, focusable controller button, depending on the configured auto-focus button
    @Override // java.lang.Runnable
    public final void run() {
        View exoPlayPause = this.controllerViewHandler.exoPlayPause;
        // A view qualifies only if it is non-null, has visibility 0 (View.VISIBLE) and is
        // focusable; the same three-part test is repeated for every candidate below.
        if (exoPlayPause != null && exoPlayPause.getVisibility() == 0 && exoPlayPause.isFocusable()) {
            exoPlayPause.requestFocus();
        } else {
            // The setting is read on each run, so a changed configuration takes effect on the next
            // call without building a new Runnable.
            int ordinal = InvalidationResult$EnumUnboxingSharedUtility.ordinal(ClientConfigSettings.getInstance().controllerAutoFocusButton);
            ControllerViewHandler controllerViewHandler = this.controllerViewHandler;
            View channelList = controllerViewHandler.channelList;
            // Ordinal 1 tries channelList alone and returns whether or not it took focus; no other
            // button is considered.
            if (ordinal == 1) {
                if (channelList != null && channelList.getVisibility() == 0 && channelList.isFocusable()) {
                    channelList.requestFocus();
                    return;
                }
                return;
            }
            View playPauseBottom = controllerViewHandler.playPauseBottom;
            View playPause = controllerViewHandler.playPause;
            // Ordinal 7 tries playPause, then playPauseBottom, and never considers back or
            // channelList.
            if (ordinal == 7) {
                if (playPause != null && playPause.getVisibility() == 0 && playPause.isFocusable()) {
                    playPause.requestFocus();
                } else if (playPauseBottom != null && playPauseBottom.getVisibility() == 0 && playPauseBottom.isFocusable()) {
                    playPauseBottom.requestFocus();
                }
            } else {
                // Any other ordinal walks back, channelList, playPause, playPauseBottom in that
                // order; for example with back hidden and channelList visible and focusable,
                // channelList gets focus and the two play buttons are not checked.
                View back = controllerViewHandler.back;
                if (back != null && back.getVisibility() == 0 && back.isFocusable()) {
                    back.requestFocus();
                } else if (channelList != null && channelList.getVisibility() == 0 && channelList.isFocusable()) {
                    channelList.requestFocus();
                } else if (playPause != null && playPause.getVisibility() == 0 && playPause.isFocusable()) {
                    playPause.requestFocus();
                } else if (playPauseBottom != null && playPauseBottom.getVisibility() == 0 && playPauseBottom.isFocusable()) {
                    playPauseBottom.requestFocus();
                }
            }
        }
    }
}
