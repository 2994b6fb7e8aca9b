package com.soldatec.android.streaming.activity.actions.adverts;

import android.media.MediaPlayer;

import com.soldatec.android.streaming.helpers.LogHelper;

public final class AdvertsFragmentClosure3 implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        int i3 = LogHelper.$r8$clinit;
        return false;
    }
}
