/*
 * Runnable that hands a captured video to the fragment's setVideo when run. Fragment and video are
 * both fixed at construction, so running it later applies that exact video even if the fragment
 * has since shown another.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.view.View;

import com.soldatec.android.streaming.data.Video;

public final class VodInfoFullscreenFragmentClosure15 implements Runnable {
    public final VodInfoFullscreenFragment fragment;
    public final Video video;

    public VodInfoFullscreenFragmentClosure15(final VodInfoFullscreenFragment fragment, final Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VodInfoFullscreenFragment vodInfoFullscreenFragment = this.fragment;
        Video video = this.video;
        vodInfoFullscreenFragment.setVideo(video);
        View view = this.fragment.getView();
        if (view != null) {
            view.isShown();
        }
    }
}
