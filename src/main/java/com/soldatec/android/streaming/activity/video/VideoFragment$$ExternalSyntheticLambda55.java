/*
 * Makes the channel-change label visible and fills it with the text carried by the update data. It
 * touches views, so it must run on the UI thread.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.notifications.datatypes.UpdateChangeChannelTextData;

public final class VideoFragment$$ExternalSyntheticLambda55 implements Runnable {
    public final VideoFragment f$0;
    public final UpdateChangeChannelTextData f$1;

    public VideoFragment$$ExternalSyntheticLambda55(VideoFragment videoFragment, UpdateChangeChannelTextData updateChangeChannelTextData) {
        this.f$0 = videoFragment;
        this.f$1 = updateChangeChannelTextData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoFragment fragment = this.f$0;
        UpdateChangeChannelTextData data = this.f$1;
        String channelText = data.channelText;
        // Visibility value 0 is View.VISIBLE.
        fragment.tvChangeChannel.setVisibility(0);
        fragment.tvChangeChannel.setText(data.channelText);
    }
}
