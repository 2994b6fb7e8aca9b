/*
 * Dismiss listener for the track selection dialog: it clears the fragment's
 * isShowingTrackSelectionDialog flag and hides the system UI again.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda62 implements DialogInterface.OnDismissListener {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda62(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        VideoFragment videoFragment = this.f$0;
        // Clearing the flag lets later code see the dialog as closed; the DialogInterface argument
        // itself is not read.
        videoFragment.isShowingTrackSelectionDialog = false;
        videoFragment.hideSystemUI();
    }
}
