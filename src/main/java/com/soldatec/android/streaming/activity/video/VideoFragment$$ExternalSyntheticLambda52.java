/*
 * Dialog button handler that retries the current live item from scratch. It always clears the
 * retry counter. Then, unless a restart message is already queued on the error handler, it cancels
 * the pending restart runnable and fires a new PlayVideo notification. Streams and services are
 * fetched again from the data store by id, so the new request carries the stored object. Other
 * live items are sent as they are.
 */
package com.soldatec.android.streaming.activity.video;

import android.content.DialogInterface;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

public final class VideoFragment$$ExternalSyntheticLambda52 implements DialogInterface.OnClickListener {
    public final VideoFragment f$0;

    public VideoFragment$$ExternalSyntheticLambda52(VideoFragment videoFragment) {
        this.f$0 = videoFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        VideoFragment fragment = this.f$0;
        fragment.failRetryCounter = 0;
        // A non-live item, or a queued message with what 1, leaves nothing done beyond the counter
        // reset.
        if (fragment.currentVideo instanceof ILiveVideo && !fragment.restartOnErrorHandler.hasMessages(1)) {
            fragment.restartOnErrorHandler.removeCallbacks(fragment.restartOnErrorRunnable);
            IVideo video = fragment.currentVideo;
            // Reload the live video from the data store before restarting it
            if (fragment.currentVideo instanceof Stream) {
                video = DataStore.getInst().getStream(((Stream) fragment.currentVideo).streamId);
            } else if (fragment.currentVideo instanceof Service) {
                video = DataStore.getInst().getService(((Service) fragment.currentVideo).serviceId);
            }
            // A stream or service no longer in the store yields null, and nothing is played.
            if (video != null) {
                NotificationCenter.fire(NotificationType.PlayVideo, fragment, new PlayVideoData(video, false, 1));
            }
        }
    }
}
