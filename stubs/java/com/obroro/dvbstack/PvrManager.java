// Stands in for the DVB tuner SDK's com.obroro.dvbstack.PvrManager (recordings manager): the app only constructs it.
package com.obroro.dvbstack;

public class PvrManager {
}
