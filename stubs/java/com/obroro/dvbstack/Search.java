// Stands in for the DVB tuner SDK's com.obroro.dvbstack.Search: channel search on the stand-in network (StandInNetwork).
package com.obroro.dvbstack;

import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbRescanInfo;
import com.obroro.dvbstack.data.DvbTpInfo;

import java.util.List;

public class Search {

    /** Progress of a search, called on the main thread. */
    public interface SearchListener {
        void onSearchStart();

        /** A transponder locked; frequency in 10 kHz steps. */
        void onSearchLock(int freq10kHz);

        /** The search was stopped before it finished. */
        void onSearchStop();

        /** The NIT of the main transponder lists these transponders (a NIT search only). */
        void onNitSearchDone(List<DvbTpInfo> list);

        void onSearchFinish();

        void onGetChannel(DvbChannelInfo channelInfo);
    }

    private final StandInNetwork network = StandInNetwork.INSTANCE;

    public int getMainFreq10khz() {
        return network.getMainFreq10khz();
    }

    /** Sets the main transponder of the NIT search (symbol rate as the app's settings give it, 10 times DvbTpInfo.sym). */
    public void setMainFreq10khz(int modulation, int symbolRate, int freq10kHz) {
        network.setMainFreq(freq10kHz);
    }

    /** A transponder without a frequency leaves the main one as it is. */
    public void setMainFreq(DvbTpInfo tpInfo) {
        if (tpInfo != null && tpInfo.freq > 0) {
            network.setMainFreq(tpInfo.freq);
        }
    }

    /** NIT search from the main transponder; negative when it did not start. */
    public int autoSearch() {
        return network.autoSearch();
    }

    public int manualSearch(DvbTpInfo tpInfo) {
        return network.manualSearch(tpInfo);
    }

    public int bandSearch(DvbTpInfo start, DvbTpInfo end) {
        return network.bandSearch(start, end);
    }

    public void stopSearch() {
        network.stopSearch();
    }

    /** The rescan the network asked for; the stand-in network never asks, so there is none. */
    public DvbRescanInfo getRescanInfo() {
        return null;
    }

    public void setOnSearchListener(SearchListener listener) {
        network.setSearchListener(listener);
    }
}
