// Stands in for the DVB tuner SDK's com.obroro.dvbstack.Upgrade (over-the-air upgrade manager): the app only constructs it.
package com.obroro.dvbstack;

public class Upgrade {
}
