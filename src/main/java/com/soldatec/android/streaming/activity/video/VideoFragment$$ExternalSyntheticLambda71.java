/*
 * Dialog click listener that switches the held VideoFragment back to the previous channel through
 * goToPreviousChannel. The dialog and the button index are ignored, so any button carrying this
 * listener does the same.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;


public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda71 implements DialogInterface.OnClickListener {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda71(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        VideoFragment videoFragment = this.f$0;
        videoFragment.getClass();
        videoFragment.goToPreviousChannel();
    }
}
