// Stands in for the DVB tuner SDK's com.obroro.dvbstack.DvbPlayer: plays a stored channel "dvb://<progId>[?timeshift=1]" (StandInNetwork).
package com.obroro.dvbstack;

public class DvbPlayer {
    private String uri;
    private boolean mute;

    public DvbPlayer() {
    }

    public void setDataSource(String uri) {
        this.uri = uri;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Tunes to the channel of the data source; an unknown channel plays nothing. */
    public void start() {
        if (uri == null || !uri.startsWith("dvb://")) {
            return;
        }
        try {
            StandInNetwork.INSTANCE.play(Integer.parseInt(uri.substring("dvb://".length()).split("\\?")[0]));
        } catch (NumberFormatException e) {
            // not a programme id: nothing to tune
        }
    }
}
