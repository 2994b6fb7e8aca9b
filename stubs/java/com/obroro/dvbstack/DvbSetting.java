// Stands in for the DVB tuner SDK's com.obroro.dvbstack.DvbSetting: the box's DVB settings.
package com.obroro.dvbstack;

public class DvbSetting {
    private boolean globalVolume = true;

    /** true: one volume for all services; false: a volume per service. */
    public void setGlobalVolumeSwitch(boolean on) {
        globalVolume = on;
    }
}
