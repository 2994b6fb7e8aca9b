/*
 * Click listener that plays the next episode: when the fragment's current video is a Video, it
 * looks up the episode with that video's next-episode id in the DataStore instance and fires a
 * PlayVideo notification for it.
 */
package com.soldatec.android.streaming.activity.video;

import android.view.View;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;

public final /* synthetic */ class ControllerViewHandler$$ExternalSyntheticLambda28 implements View.OnClickListener {
    public final /* synthetic */ ControllerViewHandler.IControllerListener f$0;

    public /* synthetic */ ControllerViewHandler$$ExternalSyntheticLambda28(VideoFragment$7 iControllerListener) {
        this.f$0 = iControllerListener;
    }

    @Override
    public final void onClick(View view) {
        VideoFragment$7 listener = (VideoFragment$7) this.f$0;
        if (listener.this$0.currentVideo instanceof Video) {
            DataStore inst = DataStore.getInst();
            Video video = (Video) listener.this$0.currentVideo;
            Video episode = inst.getEpisode(video.getNextEpisodeId());
            // When the DataStore has no episode for that id, the click has no effect.
            if (episode != null) {
                // The name's value is not kept; playback goes ahead whatever it returns.
                episode.getName();
                // PlayVideoData gets the episode with the flags true and false, and the listener
                // is passed along with the notification.
                NotificationCenter.fire(NotificationType.PlayVideo, listener, new PlayVideoData(episode, true, false));
            }
        }
    }
}
