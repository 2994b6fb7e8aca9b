/*
 * Notification callback shared by several fragments: the constructor stores an id and a fragment,
 * and onNotification picks the action by that id, casting the fragment to the type that case
 * expects. Id 0 closes a LoginDialog, 1 asks a MainFragment to open the EPG, 2 refreshes an
 * EpgGridFragment's grid, 3 refreshes a CatchupInfoFragment, and every other id resumes playback
 * in a VideoFragment. Pairing an id with a fragment of the wrong type throws ClassCastException.
 */
package com.soldatec.android.streaming.dialog;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soldatec.android.streaming.activity.MainFragment;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridFragment;
import com.soldatec.android.streaming.activity.info.CatchupInfoFragment;
import com.soldatec.android.streaming.activity.info.CatchupRefreshRunnable;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.activity.video.VideoFragmentActionRunnable;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;

public final /* synthetic */ class LoginDialog$$ExternalSyntheticLambda2 implements INotificationNoDataCallback {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Fragment f$0;

    public /* synthetic */ LoginDialog$$ExternalSyntheticLambda2(int i, Fragment fragment) {
        this.$r8$classId = i;
        this.f$0 = fragment;
    }

    @Override
    public final void onNotification(Object obj) {
        int i = this.$r8$classId;
        Fragment fragment = this.f$0;
        switch (i) {
            case 0:
                LoginDialog loginDialog = (LoginDialog) fragment;
                // The state-loss variant is used so the dialog still closes if the notification
                // arrives after the host has saved its state.
                loginDialog.dismissAllowingStateLoss();
                return;
            case 1:
                MainFragment mainFragment = (MainFragment) fragment;
                // With a video fragment the EPG opens at its current video's unique id; without
                // one, -1 is sent in place of that id.
                if (mainFragment.videoFragment != null) {
                    NotificationCenter.fire(NotificationType.NavigateToWindow, mainFragment, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.EPG, mainFragment.videoFragment.getCurrentVideoUniqueId()));
                    return;
                } else {
                    NotificationCenter.fire(NotificationType.NavigateToWindow, mainFragment, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.EPG, -1L));
                    return;
                }
            case 2:
                EpgGridFragment epgGridFragment = (EpgGridFragment) fragment;
                System.currentTimeMillis();
                epgGridFragment.updateEpgGrid();
                return;
            case 3:
                CatchupInfoFragment catchupInfoFragment = (CatchupInfoFragment) fragment;
                View view = catchupInfoFragment.getView();
                CatchupGroup catchupGroup = catchupInfoFragment.catchupGroup;
                Catchup catchup = catchupInfoFragment.catchup;
                // The refresh is posted to the view's message queue only when both a catchup group
                // and a view exist; catchup itself may be null and is passed on as is.
                if (catchupGroup != null && view != null) {
                    view.post(new CatchupRefreshRunnable(catchupInfoFragment, catchupGroup, catchup));
                    return;
                }
                return;
            default:
                VideoFragment videoFragment = (VideoFragment) fragment;
                Log.i("VideoFragment", "called onResumePlayback()");
                // Runs VideoFragmentActionRunnable with action 0 on the UI thread through
                // ThreadCenter, labelled onResumePlayback.
                ThreadCenter.runOnUiThread(new VideoFragmentActionRunnable(videoFragment, 0), "onResumePlayback");
                return;
        }
    }
}
