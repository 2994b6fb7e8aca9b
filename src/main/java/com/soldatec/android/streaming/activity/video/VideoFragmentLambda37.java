/*
 * Player message target like the single-ad one, but it shows secondAd, and firstAd only decides
 * whether the skip time is reset.
 */
package com.soldatec.android.streaming.activity.video;

import com.google.android.exoplayer2.PlayerMessage;
import com.soldatec.android.streaming.data.Advert;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.data.Video;

public final class VideoFragmentLambda37 implements PlayerMessage.Target {
    public final VideoFragment fragment;
    public final Advert firstAd;
    public final IVideo iVideo;
    public final Advert secondAd;

    public VideoFragmentLambda37(VideoFragment fragment, Advert firstAd, IVideo iVideo, Advert secondAd) {
        this.fragment = fragment;
        this.firstAd = firstAd;
        this.iVideo = iVideo;
        this.secondAd = secondAd;
    }

    @Override
    public final void handleMessage(int messageType, Object message) {
        String imgAdUrl;
        // With firstAd null the fragment's current adSkipTime is kept and passed to the skip
        // counter unchanged.
        if (firstAd != null) {
            this.fragment.adSkipTime = 0;
        }

        Video video = (Video) this.iVideo;
        // The extra image URL is preferred, falling back to the poster list URL when null or
        // empty; iVideo must be a Video or the cast throws.
        imgAdUrl = video.getExtraImageUrl();
        if (imgAdUrl == null || imgAdUrl.isEmpty()) {
            imgAdUrl = video.getPosterListUrl();
        }

        // The skip counter gets the ad only when a preview view exists and a URL was found; showAd
        // and the thereIsVodAd flag follow in every case.
        if (this.fragment.imgAdPreview != null && imgAdUrl != null && !imgAdUrl.isEmpty()) {
            this.fragment.adSkipCounter.newAd(this.fragment.adSkipTime, imgAdUrl);
        }

        this.fragment.videoAdvertsController.showAd(this.fragment.exoPlayer, this.fragment.exoPlayerView, this.secondAd, this.fragment.adSkipCounter);
        this.fragment.thereIsVodAd = true;
    }
}
