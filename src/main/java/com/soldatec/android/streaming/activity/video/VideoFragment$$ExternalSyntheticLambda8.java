/*
 * One notification callback serves two fragments, and an integer chosen at construction picks the
 * branch. Selector 0 treats the fragment as a VideoFragment and the data as
 * FunctionKeyPressedData. It forwards the key to the UI thread while holding the fragment's lock,
 * and only when the fragment is in the foreground. Any other selector treats the fragment as an
 * EpgGridFragment and the data as ScrollEpgToPositionData, and posts a scroll task to the
 * activity's UI thread if one is attached. The selector and the fragment type must agree, or the
 * casts throw ClassCastException.
 */
package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.util.Log;

import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.activity.info.EpgEventInfoFragment$$ExternalSyntheticLambda5;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.datatypes.FunctionKeyPressedData;
import com.soldatec.android.streaming.notifications.datatypes.ScrollEpgToPositionData;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda8 implements INotificationDataCallback {
    /**
     * Branch selector: 0 takes the VideoFragment function-key path, and any other value takes the
     * EPG scroll path.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ AbstractFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda8(AbstractFragment abstractFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = abstractFragment;
    }

    @Override
    public final void onNotificationWithData(INotificationData iNotificationData) {
        switch (this.$r8$classId) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) this.f$0;
                FunctionKeyPressedData functionKeyPressedData = (FunctionKeyPressedData) iNotificationData;
                // While this lock is held, no other block synchronized on the same fragment can
                // run alongside the isInForeground check.
                synchronized (videoFragment) {
                    Log.i("VideoFragment", "onFunctionKeyPressed");
                    // Key presses that arrive while the fragment is not in the foreground are
                    // dropped, not queued.
                    if (videoFragment.isInForeground) {
                        // Selector 0 and the key data are handed to Lambda41, which ThreadCenter
                        // runs on the UI thread.
                        ThreadCenter.runOnUiThread(new VideoFragment$$ExternalSyntheticLambda41(videoFragment, 0, functionKeyPressedData), "onFunctionKeyPressed");
                    }
                }
                return;
            default:
                EpgGridFragment epgGridFragment = (EpgGridFragment) this.f$0;
                ScrollEpgToPositionData scrollEpgToPositionData = (ScrollEpgToPositionData) iNotificationData;
                Log.i("EpgGridFragment", "onScrollEpgToPosition position: 0");
                // getActivity() returns null once the fragment is detached, and then the scroll
                // request is dropped.
                Activity activity = epgGridFragment.getActivity();
                if (activity != null) {
                    // The grid fragment, the scroll data and selector 1 are passed to the task
                    // posted on the activity's UI thread.
                    activity.runOnUiThread(new EpgEventInfoFragment$$ExternalSyntheticLambda5(epgGridFragment, scrollEpgToPositionData, 1));
                }
                return;
        }
    }
}
