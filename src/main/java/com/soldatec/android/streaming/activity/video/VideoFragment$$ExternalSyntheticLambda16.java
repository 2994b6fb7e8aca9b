/*
 * Touch listener that returns true for every event, so each touch is consumed and the view's own
 * onTouchEvent is never called.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.MotionEvent;
import android.view.View;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda16 implements View.OnTouchListener {
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
