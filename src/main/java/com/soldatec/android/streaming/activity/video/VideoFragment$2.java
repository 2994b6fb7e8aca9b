/*
 * Retries playback of the current video. It re-reads the video from DataStore and fires a
 * PlayVideo notification carrying a retry count one higher than the fragment's.
 */
package com.soldatec.android.streaming.activity.video;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

public final class VideoFragment$2 implements Runnable {
    public final VideoFragment this$0;

    public VideoFragment$2(final VideoFragment videoFragment) {
        this.this$0 = videoFragment;
    }

    @Override
    public final void run() {
        IVideo currentVideo = this.this$0.currentVideo;
        // Streams and services are looked up again by id so the notification carries the DataStore
        // copy; any other video type is used as it is.
        if (this.this$0.currentVideo instanceof Stream) {
            currentVideo = DataStore.getInst().getStream(((Stream) this.this$0.currentVideo).streamId);
        } else if (this.this$0.currentVideo instanceof Service) {
            currentVideo = DataStore.getInst().getService(((Service) this.this$0.currentVideo).serviceId);
        }
        // If there was no current video, or the lookup returns null, nothing is fired.
        if (currentVideo != null) {
            currentVideo.getName();
            // The fragment's counter is not changed here; the notification carries
            // failRetryCounter + 1, so a counter of 1 sends 2.
            NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(currentVideo, false, this.this$0.failRetryCounter + 1));
        }
    }
}
