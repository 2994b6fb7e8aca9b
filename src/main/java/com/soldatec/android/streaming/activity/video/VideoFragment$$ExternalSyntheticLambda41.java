package com.soldatec.android.streaming.activity.video;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.android.exoplayer2.ext.ima.AdTagLoader;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.util.Log;
import com.google.common.collect.HashBiMap;
import com.soldatec.android.streaming.activity.actions.vod.SeriesInfoFullscreenFragment;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.datatypes.FunctionKeyPressedData;

import java.util.Objects;

public final /* synthetic */ class VideoFragment$$ExternalSyntheticLambda41 implements Runnable {
    public final int classId;
    public final Object target;
    public final Object arg;

    public /* synthetic */ VideoFragment$$ExternalSyntheticLambda41(Object target, int classId, Object arg) {
        this.classId = classId;
        this.target = target;
        this.arg = arg;
    }

    public final void run() {
        int i = this.classId;
        Object argument = this.arg;
        Object receiver = this.target;
        switch (i) {
            case 0:
                VideoFragment videoFragment = (VideoFragment) receiver;
                FunctionKeyPressedData functionKeyPressedData = (FunctionKeyPressedData) argument;
                videoFragment.getClass();
                Objects.requireNonNull(functionKeyPressedData);
                videoFragment.onKeyEvent(null, true, true);
                return;
            case 1:
                AdsMediaSource.AdPrepareListener adPrepareListener = (AdsMediaSource.AdPrepareListener) receiver;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) argument;
                AdsMediaSource adsMediaSource = adPrepareListener.this$0;
                AdsLoader adsLoader = adsMediaSource.adsLoader;
                int adGroupIndex = mediaPeriodId.adGroupIndex;
                ImaAdsLoader imaAdsLoader = (ImaAdsLoader) adsLoader;
                if (imaAdsLoader.player != null) {
                    AdTagLoader adTagLoader = imaAdsLoader.adTagLoaderByAdsMediaSource.get(adsMediaSource);
                    Objects.requireNonNull(adTagLoader);
                    AdTagLoader.AdInfo adInfo = new AdTagLoader.AdInfo(adGroupIndex, mediaPeriodId.adIndexInAdGroup);
                    Objects.requireNonNull(adTagLoader.configuration);
                    HashBiMap<AdMediaInfo, AdTagLoader.AdInfo> hashBiMap = adTagLoader.adInfoByAdMediaInfo;
                    HashBiMap.Inverse inverse = hashBiMap.inverse;
                    if (inverse == null) {
                        inverse = new HashBiMap.Inverse(hashBiMap);
                        hashBiMap.inverse = inverse;
                    }
                    AdMediaInfo adMediaInfo = (AdMediaInfo) inverse.get(adInfo);
                    if (adMediaInfo == null) {
                        Log.w("AdTagLoader", "Unexpected prepared ad " + adInfo);
                        return;
                    }
                    for (int index = 0; index < adTagLoader.adCallbacks.size(); index++) {
                        adTagLoader.adCallbacks.get(index).onLoaded(adMediaInfo);
                    }
                    return;
                }
                return;
            default:
                SeriesInfoFullscreenFragment seriesInfoFullscreenFragment = (SeriesInfoFullscreenFragment) receiver;
                Object[] args = (Object[]) argument;
                seriesInfoFullscreenFragment.getClass();
                seriesInfoFullscreenFragment.setSerie((Video) args[0]);
                return;
        }
    }
}
