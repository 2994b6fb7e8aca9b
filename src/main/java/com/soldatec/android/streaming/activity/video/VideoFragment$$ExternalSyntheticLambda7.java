/*
 * Notification callback shared by two fragments and chosen by $r8$classId; the notification object
 * is never read. Id 0 drives the parental PIN prompt for a VideoFragment: the prompt is skipped
 * when a PIN already accepted still verifies or when the configured disabled PIN verifies, and
 * otherwise an InputPinDialog with context 8 is shown. Any other id posts
 * EpgEventInfoFragment$$ExternalSyntheticLambda1 with the fragment's event and stream or service
 * to the UI thread.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Activity;

import com.soldatec.android.streaming.activity.MainActivityLambda5;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.activity.info.EpgEventInfoFragment;
import com.soldatec.android.streaming.activity.info.EpgEventInfoFragment$$ExternalSyntheticLambda1;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.dialog.InputPinDialog;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.settings.ClientConfigSettings;
import com.soldatec.android.streaming.tuner.obroro.TunerUM;
import com.obroro.dvbstack.Ca;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda7 implements INotificationNoDataCallback {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ AbstractFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda7(AbstractFragment abstractFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = abstractFragment;
    }

    @Override // com.soldatec.android.streaming.notifications.INotificationNoDataCallback
    public final void onNotification(Object obj) {
        switch (this.$r8$classId) {
            case 0: {
                int pinCheckContextType;
                boolean pinValid;
                int disabledPinValid;
                VideoFragment videoFragment = (VideoFragment) this.f$0;
                videoFragment.getClass();
                Activity activity = videoFragment.getActivity();
                // Nothing happens if the activity is gone or finishing, the state has been saved
                // (showing a dialog after that throws IllegalStateException), or a dialog tagged
                // InputPinDialog already exists, which avoids a second prompt. When the fragment
                // is not added the tag lookup is skipped, because getParentFragmentManager needs
                // an attached fragment.
                if (activity != null && !activity.isFinishing() && !videoFragment.mIsStateAlreadySaved && (!videoFragment.isAdded() || videoFragment.getParentFragmentManager().findFragmentByTag("InputPinDialog") == null)) {
                    // A PIN already accepted in context 10 or 8 is checked again; if ca.verifyPin
                    // still returns 0 for it, no prompt is needed.
                    if (videoFragment.pinCheckPass && ((pinCheckContextType = videoFragment.pinCheckContextType) == 10 || pinCheckContextType == 8)) {
                        String pinEntered = videoFragment.pinEntered;
                        Ca ca = TunerUM.getInst().ca;
                        if (ca != null && ca.verifyPin(pinEntered) == 0) {
                            pinValid = true;
                        } else {
                            pinValid = false;
                        }
                        if (pinValid) {
                            return;
                        }
                    }
                    // The pending check context is reset to 8, dropping any video and URL left
                    // from an earlier check.
                    videoFragment.pinCheckContextType = 8;
                    videoFragment.pinCheckContextVideo = null;
                    videoFragment.pinCheckContextUrl = "";
                    // A configured disabled PIN that verifies counts as entered: pinCheckPass and
                    // pinEntered are set and the dialog is skipped.
                    if (ClientConfigSettings.getInstance().parentalControlPinNumberDisabled != null) {
                        String disabledPin = ClientConfigSettings.getInstance().parentalControlPinNumberDisabled;
                        Ca disabledPinCa = TunerUM.getInst().ca;
                        if (disabledPinCa != null && disabledPinCa.verifyPin(disabledPin) == 0) {
                            disabledPinValid = 1;
                        } else {
                            disabledPinValid = 0;
                        }
                        if (disabledPinValid != 0) {
                            videoFragment.pinCheckPass = true;
                            videoFragment.pinEntered = disabledPin;
                            return;
                        }
                    }
                    InputPinDialog dialog = InputPinDialog.newInstance(videoFragment, 8);
                    // The dialog instance is created either way, but show is only called while the
                    // fragment is added.
                    if (videoFragment.isAdded()) {
                        dialog.show(videoFragment.getParentFragmentManager(), "InputPinDialog");
                    }
                    // If the fragment is in the background, MainActivityLambda5 with id 1 is also
                    // posted to the UI thread.
                    if (!videoFragment.isInForeground) {
                        ThreadCenter.runOnUiThread(new MainActivityLambda5(videoFragment, 1), "onDvbVideoIsPinProtected");
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // f$0 must be an EpgEventInfoFragment here; work is posted only when the activity,
                // the event and the stream or service are all present.
                EpgEventInfoFragment epgEventInfoFragment = (EpgEventInfoFragment) this.f$0;
                Activity activity = epgEventInfoFragment.getActivity();
                if (activity != null) {
                    EpgEvent epgEvent = epgEventInfoFragment.epgEvent;
                    ILiveVideo streamOrService = epgEventInfoFragment.streamOrService;
                    if (epgEvent != null && streamOrService != null) {
                        activity.runOnUiThread(new EpgEventInfoFragment$$ExternalSyntheticLambda1(epgEventInfoFragment, epgEvent, streamOrService));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
