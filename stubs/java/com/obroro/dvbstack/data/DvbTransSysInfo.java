// Stands in for the DVB tuner SDK's com.obroro.dvbstack.data.DvbTransSysInfo: base of the sat/cable/terrestrial delivery data.
package com.obroro.dvbstack.data;

public abstract class DvbTransSysInfo {
    public static final int TYPE_SAT = 1;
    public static final int TYPE_CABLE = 2;
    public static final int TYPE_TER = 3;

    /** 1 satellite, 2 cable, 3 terrestrial. */
    public int type;
    /** Frequency in 10 kHz steps. */
    public int freq;
}
