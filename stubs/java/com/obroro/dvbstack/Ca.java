// Stands in for the DVB tuner SDK's com.obroro.dvbstack.Ca: the conditional-access module (StandInNetwork keeps its PIN and mail).
package com.obroro.dvbstack;

import com.obroro.dvbstack.data.ca.CaEmail;
import com.obroro.dvbstack.data.ca.CaEvent;

public class Ca {

    /** Messages of the CA module, called on the main thread. */
    public interface CaEventListener {
        void onCaEvent(CaEvent caEvent);
    }

    public void addCaEventListener(CaEventListener listener) {
        StandInNetwork.INSTANCE.addCaListener(listener);
    }

    /** 0 when the PIN is the module's PIN. */
    public int verifyPin(String pin) {
        return StandInNetwork.INSTANCE.verifyPin(pin);
    }

    /** The mail a CaEvent 803 announced (its param1), or null. */
    public CaEmail getEmailContentByIndex(int index) {
        return StandInNetwork.INSTANCE.getMail(index);
    }
}
