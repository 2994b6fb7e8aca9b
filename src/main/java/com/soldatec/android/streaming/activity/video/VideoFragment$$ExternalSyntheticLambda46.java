package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.Catchup;

/**
 * Holds three untyped objects and an integer. For value 0, run treats the objects as a
 * VideoFragment, an Activity and a Catchup and shows a dialog asking to start an nPVR recording.
 * run casts the fields, so their order in the constructor matters.
 */
public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda46 implements Runnable {
    /**
     * 0 is the only handled value. For any other value, run returns without doing anything.
     */
    public final int classId;
    public final Object first;
    public final Object second;
    public final Object third;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda46(Object first, Object second, Object third, int classId) {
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
        // The switch has no default case, so an unknown integer falls through silently.
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) firstArg;
                Activity activity = (Activity) secondArg;
                Catchup catchup = (Catchup) thirdArg;
                videoFragment.getClass();
                // The confirm listener receives the fragment, activity and catchup unchanged.
                // Declining has no listener and just closes the dialog.
                VideoFragment$$ExternalSyntheticLambda70 positiveListener = new VideoFragment$$ExternalSyntheticLambda70(videoFragment, activity, catchup);
                AlertDialog.Builder positiveButton = new AlertDialog.Builder(videoFragment.videoFragmentView.getContext(), R.style.WrapContentDialog).setTitle(R.string.player_VideoFragment_startNpvrRecordingTitle).setNegativeButton(R.string.player_VideoFragment_startNpvrRecordingNegativeButton, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.player_VideoFragment_startNpvrRecordingPositiveButton, positiveListener);
                // The message comes from Utils.getUserText, which is given both start-recording
                // message resources.
                positiveButton.setMessage(Utils.getUserText(videoFragment.videoFragmentView.getContext(), R.string.player_VideoFragment_startNpvrRecordingMessageUser, R.string.player_VideoFragment_startNpvrRecordingMessage));
                // The dialog is created and shown immediately, so this must run on the main
                // thread.
                positiveButton.create().show();
                return;
        }
    }
}
