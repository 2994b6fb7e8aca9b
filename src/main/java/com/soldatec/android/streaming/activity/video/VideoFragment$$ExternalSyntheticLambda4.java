/*
 * A focus listener for a view of a VideoFragment. When that view gains focus while the fragment is
 * neither in the foreground nor in mobile mode, it logs an error and changes no state.
 */
package com.soldatec.android.streaming.activity.video;

import android.util.Log;
import android.view.View;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda4 implements View.OnFocusChangeListener {
    public final /* synthetic */ VideoFragment fragment;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda4(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        VideoFragment videoFragment = this.fragment;
        videoFragment.getClass();
        view.toString();
        // All three conditions must hold. Losing focus, or gaining it while in the foreground or
        // in mobile mode, logs nothing.
        if (hasFocus && !videoFragment.isInForeground && !videoFragment.isMobile) {
            Log.e("VideoFragment", "exoPlayerView got focus when minimized !!");
        }
    }
}
