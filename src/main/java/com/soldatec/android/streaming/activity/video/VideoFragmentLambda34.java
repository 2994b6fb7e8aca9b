/*
 * Listener for the result of a PIN check. On success it closes the PIN dialog, marks the check
 * passed, keeps the PIN and replays the stored video and URL; on failure it tells the dialog the
 * PIN was wrong.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.dialog.InputPinDialog;

public final class VideoFragmentLambda34 implements OnPinVerifiedListener {
    public final VideoFragment fragment;
    public final String pin;

    public VideoFragmentLambda34(VideoFragment fragment, String pin) {
        this.fragment = fragment;
        this.pin = pin;
    }

    @Override
    public final void onPinVerified(boolean success) {
        InputPinDialog dialog;
        if (success) {
            // isAdded guards getParentFragmentManager, which throws when the fragment is not
            // attached; playback still goes ahead when it is not.
            if (this.fragment.isAdded()) {
                dialog = (InputPinDialog) this.fragment.getParentFragmentManager().findFragmentByTag("InputPinDialog");
                if (dialog != null) {
                    try {
                        // Any exception from dismiss is swallowed so a failed close cannot stop
                        // playback.
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }

            this.fragment.pinCheckPass = true;
            this.fragment.pinEntered = pin;
            this.fragment.playVideoInt(this.fragment.pinCheckContextVideo, this.fragment.pinCheckContextUrl, false);
        } else if (this.fragment.isAdded()) {
            dialog = (InputPinDialog) this.fragment.getParentFragmentManager().findFragmentByTag("InputPinDialog");
            if (dialog != null) {
                dialog.onWrongPassword();
            }
        }

    }
}
