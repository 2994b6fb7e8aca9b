// Stands in for the DVB tuner SDK's com.obroro.dvbstack.ProgManager: the box's stored channels (StandInNetwork).
package com.obroro.dvbstack;

import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbTpInfo;

public class ProgManager {

    /** Changes of the stored channels, called on the main thread. */
    public interface ProgManagerEventListener {
        void onProgAdded();

        void onProgModify(int progId);

        void onProgDeleted(int progId);

        void onNitVersionModify();
    }

    private final StandInNetwork network = StandInNetwork.INSTANCE;

    public int getAllChannelCount() {
        return network.getAllChannelCount();
    }

    public DvbChannelInfo[] getAllChannelData() {
        return network.getAllChannelData();
    }

    /** Transponders of the stored channels; DvbChannelInfo.tpID is 1-based into this array. */
    public DvbTpInfo[] getAllTPInfo() {
        return network.getAllTPInfo();
    }

    public void setOnSearchListener(ProgManagerEventListener listener) {
        network.setProgListener(listener);
    }
}
