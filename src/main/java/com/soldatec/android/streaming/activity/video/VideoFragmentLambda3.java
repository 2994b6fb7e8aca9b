/*
 * Focus listener that only logs an error when a view gains focus while the fragment is not in the
 * foreground and isMobile is false; it changes no state.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;
import android.view.View;

public final class VideoFragmentLambda3 implements View.OnFocusChangeListener {
    public final VideoFragment fragment;

    public VideoFragmentLambda3(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        v.toString();
        if (hasFocus && !this.fragment.isInForeground && !this.fragment.isMobile) {
            Log.e("VideoFragment", "got focus when minimized !!");
        }

    }
}
