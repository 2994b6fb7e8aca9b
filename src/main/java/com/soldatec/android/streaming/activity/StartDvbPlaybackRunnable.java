/*
 * Starts muted playback of the first channel in the DVB program list through the shared TunerUM
 * instance. It does nothing when there are no channels or the channel array is null. It reuses the
 * tuner's player if one exists and creates one otherwise.
 */
package com.soldatec.android.streaming.activity;

import com.soldatec.android.streaming.tuner.obroro.TunerUM;
import com.obroro.dvbstack.DvbPlayer;
import com.obroro.dvbstack.ProgManager;
import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbTpInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StartDvbPlaybackRunnable implements Runnable {
    @Override
    public final void run(){
        // Tune muted to the first stored DVB channel
        TunerUM inst = TunerUM.getInst();
        ProgManager progManager = inst.progManager;
        if (progManager.getAllChannelCount() >= 1) {
            DvbChannelInfo[] allChannelData = progManager.getAllChannelData();
            if (allChannelData != null) {
                List<DvbChannelInfo> channels = Arrays.asList(allChannelData);
                DvbTpInfo[] allTPInfo = progManager.getAllTPInfo();
                List<DvbTpInfo> transponders = new ArrayList<>();
                if (allTPInfo != null) {
                    transponders = Arrays.asList(allTPInfo);
                }
                String uri = "dvb://" + channels.get(0).progID;
                if (inst.dvbPlayer == null) {
                    inst.dvbPlayer = new DvbPlayer();
                }
                inst.dvbPlayer.setDataSource(uri);
                // Saves the player's mute state on the tuner before forcing mute, so the earlier
                // setting is kept there.
                inst.mutedBeforeTuneChannelForData = inst.dvbPlayer.getMute();
                inst.dvbPlayer.setMute(true);
                inst.dvbPlayer.start();
            }
        }
    }
}
