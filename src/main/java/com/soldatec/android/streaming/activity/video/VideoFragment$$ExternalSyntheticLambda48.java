package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.EpgEvent;


/**
 * For integer 0, shows a dialog asking whether to start recording an EPG event, reading the
 * fragment, activity and event from three untyped fields in that order. Other integers do nothing.
 */
public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda48 implements Runnable {
    /**
     * Only 0 is handled. Any other value leaves run without effect.
     */
    public final int classId;
    public final Object first;
    public final Object second;
    public final Object third;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda48(Object first, Object second, Object third, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void run() {
        int i = this.classId;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) firstArg;
                Activity activity = (Activity) secondArg;
                EpgEvent epgEvent = (EpgEvent) thirdArg;
                videoFragment.getClass();
                // The confirm listener gets the activity and event but not the fragment.
                VideoFragment$$ExternalSyntheticLambda66 positiveListener = new VideoFragment$$ExternalSyntheticLambda66(activity, epgEvent);
                AlertDialog.Builder positiveButton = new AlertDialog.Builder(videoFragment.videoFragmentView.getContext(), R.style.WrapContentDialog).setTitle(R.string.player_VideoFragment_startEventRecordingTitle).setNegativeButton(R.string.player_VideoFragment_startEventRecordingNegativeButton, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.player_VideoFragment_startEventRecordingPositiveButton, positiveListener);
                // The message resources chosen here are the ones for a future event, not a generic
                // start message.
                positiveButton.setMessage(Utils.getUserText(videoFragment.videoFragmentView.getContext(), R.string.player_VideoFragment_startEventRecordingFromFutureEventMessageUser, R.string.player_VideoFragment_startEventRecordingFromFutureEventMessage));
                // This runs on the calling thread, which must be the main thread for the dialog to
                // appear.
                positiveButton.create().show();
                return;
        }
    }
}
