/*
 * Key listener that hands every key event to the fragment's onKeyEvent with both flags true,
 * ignoring the view and key code; its result tells Android whether the key was consumed.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.KeyEvent;
import android.view.View;

public final class VideoFragmentLambda25 implements View.OnKeyListener {
    public final VideoFragment fragment;

    public VideoFragmentLambda25(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return this.fragment.onKeyEvent(event, true, true);
    }
}
