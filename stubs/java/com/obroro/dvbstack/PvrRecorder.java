// Stands in for the DVB tuner SDK's com.obroro.dvbstack.PvrRecorder: the stand-in box has no recorder running.
package com.obroro.dvbstack;

public class PvrRecorder {

    /** Stops recording a programme: 0 (nothing of it records here), negative for an invalid programme id. */
    public int stop(int progId) {
        return progId >= 0 ? 0 : -1;
    }
}
