/*
 * Dialog click listener that ignores which button was pressed. On any click it hands a
 * MainActivityLambda50, built from the fragment and selector 1, to ThreadCenter to run on the UI
 * thread.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

import com.soldatec.android.streaming.activity.MainActivityLambda50;
import com.soldatec.android.streaming.jobs.ThreadCenter;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda76 implements DialogInterface.OnClickListener {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda76(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        VideoFragment videoFragment = this.f$0;
        // The string is only a label passed to ThreadCenter with the task.
        ThreadCenter.runOnUiThread(new MainActivityLambda50(videoFragment, 1), "onMediaKeyPressed");
    }
}
