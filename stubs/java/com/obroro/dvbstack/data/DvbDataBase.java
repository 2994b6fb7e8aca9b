// Stands in for the DVB tuner SDK's com.obroro.dvbstack.data.DvbDataBase: the base of its Parcelable value types.
package com.obroro.dvbstack.data;

import android.os.Parcel;
import android.os.Parcelable;

public interface DvbDataBase extends Parcelable {
    /** Reads the fields back in the order writeToParcel wrote them. */
    void readFromParcel(Parcel source);
}
