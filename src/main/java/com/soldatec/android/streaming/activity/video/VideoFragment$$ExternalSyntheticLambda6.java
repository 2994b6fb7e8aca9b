/*
 * Layout listener that keeps backLimitX and forwardLimitX in step with the view width. Changes
 * that move only the top or bottom edge are ignored.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

public final class VideoFragment$$ExternalSyntheticLambda6 implements View.OnLayoutChangeListener {
    public final VideoFragment f$0;

    public VideoFragment$$ExternalSyntheticLambda6(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        VideoFragment fragment = this.f$0;
        // Recompute the seek tap zones when the horizontal bounds change
        if (left != oldLeft || right != oldRight) {
            // The limits sit at 40% and 60% of the measured width, truncated: a 1920-pixel view
            // gives 768 and 1152.
            double width = fragment.videoFragmentView.getMeasuredWidth();
            fragment.backLimitX = (int) (0.4 * width);
            fragment.forwardLimitX = (int) (width * 0.6);
        }
    }
}
