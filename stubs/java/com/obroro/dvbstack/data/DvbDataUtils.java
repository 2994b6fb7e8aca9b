// Stands in for the DVB tuner SDK's com.obroro.dvbstack.data.DvbDataUtils: string helpers of its Parcelable types.
package com.obroro.dvbstack.data;

import android.os.Parcel;

public final class DvbDataUtils {
    private DvbDataUtils() {
    }

    /** Writes a string that may be null. */
    public static void writeStringToParcel(Parcel dest, String value) {
        dest.writeString(value);
    }

    /** Reads a string written by writeStringToParcel (null stays null). */
    public static String readStringFromParcel(Parcel source) {
        return source.readString();
    }
}
