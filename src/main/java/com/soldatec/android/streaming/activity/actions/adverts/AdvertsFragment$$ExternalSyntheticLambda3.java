/*
 * Advances the advert carousel as soon as a video advert finishes playing.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.media.MediaPlayer;

public final /* synthetic */ class AdvertsFragment$$ExternalSyntheticLambda3 implements MediaPlayer.OnCompletionListener {
    public final /* synthetic */ AdvertsFragment fragment;

    public /* synthetic */ AdvertsFragment$$ExternalSyntheticLambda3(AdvertsFragment advertsFragment) {
        this.fragment = advertsFragment;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AdvertsFragment advertsFragment = this.fragment;
        // Calls the fragment's loopRunnable directly rather than waiting for the display-time
        // delay.
        advertsFragment.loopRunnable.run();
    }
}
