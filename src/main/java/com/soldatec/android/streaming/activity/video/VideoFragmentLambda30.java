package com.soldatec.android.streaming.activity.video;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ads.AdsLoader;

/**
 * adsConfiguration is ignored and no loader is ever supplied.
 */
public final class VideoFragmentLambda30 implements AdsLoader.Provider {
    public final VideoFragment fragment;

    public VideoFragmentLambda30(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        // the IMA ads extension is not part of this build: items with an ad tag play without ads
        return null;
    }
}
