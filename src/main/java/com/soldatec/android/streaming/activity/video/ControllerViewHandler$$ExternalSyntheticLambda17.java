/*
 * Click listener that asks the VideoFragment behind the VideoFragment$7 in f$0 to fast-forward,
 * unless its thereIsVodAd flag is set.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.KeyEvent;
import android.view.View;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda17 implements View.OnClickListener {
    public final /* synthetic */ ControllerViewHandler.IControllerListener f$0;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda17(VideoFragment$7 iControllerListener) {
        this.f$0 = iControllerListener;
    }

    @Override
    public final void onClick(View view) {
        VideoFragment$7 listener = (VideoFragment$7) this.f$0;
        listener.getClass();
        // A fresh key-down event for KEYCODE_MEDIA_FAST_FORWARD (90) has a repeat count of 0, so
        // fastForward always receives 0 from a click.
        KeyEvent event = new KeyEvent(0, 90);
        VideoFragment fragment = listener.this$0;
        if (!fragment.thereIsVodAd) {
            fragment.fastForward(event.getRepeatCount());
        }
    }
}
