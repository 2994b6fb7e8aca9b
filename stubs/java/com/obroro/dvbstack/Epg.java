// Stands in for the DVB tuner SDK's com.obroro.dvbstack.Epg: EIT updates of the tuned service (StandInNetwork).
package com.obroro.dvbstack;

public class Epg {

    /** EIT updates, called on the main thread; eventType 4 = schedule of the service received. */
    public interface EventUpdateListener {
        void onEventUpdate(int eventType, int orgNetId, int tsId, int serviceId);
    }

    public void addEventUpdateListener(EventUpdateListener listener) {
        StandInNetwork.INSTANCE.addEpgListener(listener);
    }
}
