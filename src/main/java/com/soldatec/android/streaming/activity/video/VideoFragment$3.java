/*
 * Each overridden RemoteMediaClient.Callback method has an empty body except onMediaError, which
 * only turns the error reason into a string and discards it.
 */
package com.soldatec.android.streaming.activity.video;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.Objects;

/* Remote media client callback; the events are not acted upon. */
public final class VideoFragment$3 extends RemoteMediaClient.Callback {
    @Override
    public final void onStatusUpdated() {
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
    }

    @Override
    public final void onMediaError(MediaError error) {
        // Objects.toString maps a null reason to the text "null", so a missing reason throws no
        // exception here.
        Objects.toString(error.getReason());
    }

    @Override
    public final void onPreloadStatusUpdated() {
    }

    @Override
    public final void onQueueStatusUpdated() {
    }

    @Override
    public final void onMetadataUpdated() {
    }

    @Override
    public final void onAdBreakStatusUpdated() {
    }
}
