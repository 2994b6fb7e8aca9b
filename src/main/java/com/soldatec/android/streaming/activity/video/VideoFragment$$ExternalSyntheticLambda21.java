/*
 * Touch listener that offers each event to the fragment's generaGestureDetector first, and to
 * scaleDetector only when that returns false. Because of the short-circuit, scaleDetector never
 * sees events the gesture detector consumed.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.MotionEvent;
import android.view.View;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda21 implements View.OnTouchListener {
    public final /* synthetic */ VideoFragment f$0;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda21(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        VideoFragment videoFragment = this.f$0;
        if (videoFragment.generaGestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        return videoFragment.scaleDetector.onTouchEvent(motionEvent);
    }
}
