/*
 * Dialog button handler that switches channel through the fragment's changeChannel, whichever
 * button was pressed.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

public final class VideoFragmentLambda26 implements DialogInterface.OnClickListener {
    public final VideoFragment fragment;

    public VideoFragmentLambda26(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.changeChannel();
    }
}
