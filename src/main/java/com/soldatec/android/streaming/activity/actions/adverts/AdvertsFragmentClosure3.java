/*
 * Ignores video playback errors: returning false marks each error unhandled, so MediaPlayer then
 * calls its completion listener.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.media.MediaPlayer;


public final class AdvertsFragmentClosure3 implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
