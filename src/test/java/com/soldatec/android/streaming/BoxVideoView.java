package com.soldatec.android.streaming;

import android.widget.VideoView;

import com.obroro.dvbstack.DvbPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The host's VideoView as the box has it (src/test/resources/robolectric.properties): a dvb:// path plays on the box's
 * DVB tuner, whose player is the SDK's DvbPlayer (the stand-in's then reports on the channel: CA, EPG, signal).
 */
@Implements(VideoView.class)
public class BoxVideoView extends ShadowVideoView {

    @Implementation
    @Override
    protected void start() {
        super.start();
        if (getVideoPath() != null && getVideoPath().startsWith("dvb://")) {
            DvbPlayer tuner = new DvbPlayer();
            tuner.setDataSource(getVideoPath());
            tuner.start();
        }
    }
}
