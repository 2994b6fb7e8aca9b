// Stands in for the DVB tuner SDK's com.obroro.dvbstack.Nvod (near-video-on-demand manager): the app only constructs it.
package com.obroro.dvbstack;

public class Nvod {
}
