/*
 * Dialog button handler that moves one channel up through the fragment's channelUp, whichever
 * button was pressed.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

public final class VideoFragmentLambda29 implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;

    public VideoFragmentLambda29(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.channelUp();
    }
}
