package com.soldatec.android.streaming.activity.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.Catchup;

/**
 * Asks the user to confirm deleting an nPVR recording of a catchup item. It builds an AlertDialog
 * on the context of the fragment's view. The confirm button runs a listener built from the
 * fragment, activity and catchup captured here, while the cancel button has no listener and only
 * closes the dialog.
 */
public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda45 implements Runnable {
    public final /* synthetic */ VideoFragment fragment;
    public final /* synthetic */ Activity activity;
    public final /* synthetic */ Catchup catchup;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda45(VideoFragment videoFragment, FragmentActivity fragmentActivity, Catchup catchup) {
        this.fragment = videoFragment;
        this.activity = fragmentActivity;
        this.catchup = catchup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFragment videoFragment = this.fragment;
        videoFragment.getClass();
        // The confirm listener captures the same three objects, so the deletion acts on the
        // catchup given to this runnable's constructor.
        VideoFragment$$ExternalSyntheticLambda69 positiveListener = new VideoFragment$$ExternalSyntheticLambda69(videoFragment, this.activity, this.catchup);
        // The dialog and its message both take their context from videoFragmentView, so that view
        // must exist when run is called.
        AlertDialog.Builder positiveButton = new AlertDialog.Builder(videoFragment.videoFragmentView.getContext(), R.style.WrapContentDialog).setTitle(R.string.player_VideoFragment_deleteNpvrRecordingTitle).setNegativeButton(R.string.player_VideoFragment_deleteNpvrRecordingNegativeButton, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.player_VideoFragment_deleteNpvrRecordingPositiveButton, positiveListener);
        // Utils.getUserText receives both message resources and returns the text that is shown.
        positiveButton.setMessage(Utils.getUserText(videoFragment.videoFragmentView.getContext(), R.string.player_VideoFragment_deleteNpvrRecordingMessageUser, R.string.player_VideoFragment_deleteNpvrRecordingMessage));
        // Android dialogs are shown from the main thread, so this runnable has to run there.
        positiveButton.create().show();
    }
}
