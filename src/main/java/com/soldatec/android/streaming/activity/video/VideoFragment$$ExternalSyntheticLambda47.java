package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.EpgEvent;

/**
 * Shows a confirmation dialog for deleting the recording of an EPG event. The confirm button runs
 * a listener built from the activity and the event only. The fragment provides just the dialog's
 * context and is not passed on.
 */
public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda47 implements Runnable {
    public final /* synthetic */ VideoFragment fragment;
    public final /* synthetic */ Activity activity;
    public final /* synthetic */ EpgEvent event;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda47(VideoFragment videoFragment, FragmentActivity fragmentActivity, EpgEvent epgEvent) {
        this.fragment = videoFragment;
        this.activity = fragmentActivity;
        this.event = epgEvent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFragment videoFragment = this.fragment;
        videoFragment.getClass();
        // Unlike the nPVR dialogs, the listener is built without the fragment, so confirming works
        // only through the activity and event.
        VideoFragment$$ExternalSyntheticLambda65 positiveListener = new VideoFragment$$ExternalSyntheticLambda65(this.activity, this.event);
        // The cancel button has no listener, so declining just closes the dialog.
        AlertDialog.Builder positiveButton = new AlertDialog.Builder(videoFragment.videoFragmentView.getContext(), R.style.WrapContentDialog).setTitle(R.string.player_VideoFragment_deleteEventRecordingTitle).setNegativeButton(R.string.player_VideoFragment_deleteEventRecordingNegativeButton, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.player_VideoFragment_deleteEventRecordingPositiveButton, positiveListener);
        positiveButton.setMessage(Utils.getUserText(videoFragment.videoFragmentView.getContext(), R.string.player_VideoFragment_deleteEventRecordingMessageUser, R.string.player_VideoFragment_deleteEventRecordingMessage));
        // Creating and showing the dialog here requires the main thread and a live
        // videoFragmentView.
        positiveButton.create().show();
    }
}
