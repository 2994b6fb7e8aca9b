/*
 * Dialog button handler that moves one channel down through the fragment's channelDown, whichever
 * button was pressed.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

public final class VideoFragmentLambda33 implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;

    public VideoFragmentLambda33(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.channelDown();
    }
}
