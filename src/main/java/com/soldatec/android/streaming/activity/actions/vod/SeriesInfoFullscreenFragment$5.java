/*
 * Dialog button listener that fires a toggle of the series info screen, then a PlayVideo
 * notification for val$episode with the second flag true and the third false. It is the
 * counterpart of SeriesInfoFullscreenFragment$4, which passes true for that last argument.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.content.DialogInterface;

import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

public final class SeriesInfoFullscreenFragment$5 implements DialogInterface.OnClickListener {
    public final Video val$episode;

    public SeriesInfoFullscreenFragment$5(final Video val$episode) {
        this.val$episode = val$episode;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        // The button index n is not read, so every button bound to this listener behaves the same.
        NotificationCenter.fire(NotificationType.ToggleSeriesInfoFullscreenFragment, this, null);
        NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(this.val$episode, true, false));
    }
}
