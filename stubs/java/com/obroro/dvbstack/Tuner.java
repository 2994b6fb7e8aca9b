// Stands in for the DVB tuner SDK's com.obroro.dvbstack.Tuner: signal readings of the stand-in tuner (StandInNetwork).
package com.obroro.dvbstack;

import com.obroro.dvbstack.data.DvbTunerStatus;

public class Tuner {

    /** The status of tuner 0 on the tuned transponder (0/0 without a lock); null for another tuner. */
    public DvbTunerStatus getStatus(int tunerIndex) {
        return StandInNetwork.INSTANCE.getStatus(tunerIndex);
    }
}
