/*
 * Player message target that starts the pending advert when the message is delivered, ignoring the
 * message type and payload.
 */
package com.soldatec.android.streaming.activity.video;

import com.google.android.exoplayer2.PlayerMessage;
import com.soldatec.android.streaming.data.Advert;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.Video;

public final class VideoFragmentLambda36 implements PlayerMessage.Target {
    public final VideoFragment fragment;
    public final Advert pendingAd;
    public final IVideo iVideo;

    public VideoFragmentLambda36(VideoFragment fragment, Advert advert, IVideo iVideo) {
        this.fragment = fragment;
        this.pendingAd = advert;
        this.iVideo = iVideo;
    }

    @Override
    public final void handleMessage(int messageType, Object message) {
        String imgAdUrl;
        // The skip time is reset to 0 before it is handed to the skip counter.
        this.fragment.adSkipTime = 0;
        Video video = (Video) this.iVideo;
        // The extra image URL is preferred and the poster list URL is used when it is null or
        // empty; iVideo must be a Video or the cast throws.
        imgAdUrl = video.getExtraImageUrl();
        if (imgAdUrl == null || imgAdUrl.isEmpty()) {
            imgAdUrl = video.getPosterListUrl();
        }

        // The skip counter gets the new ad only when a preview image view exists and a non-empty
        // URL was found; showAd runs either way and thereIsVodAd is then set.
        if (this.fragment.imgAdPreview != null && imgAdUrl != null && !imgAdUrl.isEmpty()) {
            this.fragment.adSkipCounter.newAd(this.fragment.adSkipTime, imgAdUrl);
        }

        this.fragment.videoAdvertsController.showAd(this.fragment.exoPlayer, this.fragment.exoPlayerView, this.pendingAd, this.fragment.adSkipCounter);
        this.fragment.thereIsVodAd = true;
    }
}
