package com.soldatec.android.streaming.activity;

import android.content.Context;
import android.widget.Toast;

import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * Shows the result of a recording request in the player: refreshes the record button of the controllers,
 * shows them and, when a message is given, shows it as a toast.
 */
public final class VideoRecordingResultRunnable implements Runnable {
    public final VideoFragment videoFragment;
    /** message with the subscriber's name, 0 for no message */
    public final int userMessageRes;
    /** message without the subscriber's name, 0 for no message */
    public final int messageRes;

    public VideoRecordingResultRunnable(final VideoFragment videoFragment, final int userMessageRes, final int messageRes) {
        this.videoFragment = videoFragment;
        this.userMessageRes = userMessageRes;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        final VideoFragment fragment = videoFragment;
        // Either controller may be null; when both exist, both are refreshed.
        if (fragment.controllerUM != null) {
            fragment.controllerUM.updateContent();
        }
        if (fragment.controllerExo != null) {
            fragment.controllerExo.updateContent();
        }
        // Shows the controllers for the configured timeout, even when there is no message.
        fragment.showController(ClientConfigSettings.getInstance().controllerTimeoutMillisec);
        // Only messageRes decides whether a toast appears; userMessageRes is passed on even when
        // it is 0. Without a player view, no toast is shown.
        if (messageRes != 0 && fragment.videoFragmentView != null) {
            final Context context = fragment.videoFragmentView.getContext();
            fragment.showToast(Toast.LENGTH_LONG, context, Utils.getUserText(context, userMessageRes, messageRes));
        }
    }
}
