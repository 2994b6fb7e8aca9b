/*
 * Terrestrial transport parameters on DvbTransSysInfo, adding a bandwidth. Construction sets type
 * to 3 and bandwidth to 8, so new DvbTerTransSysInfo() gives type 3, freq 0, bandwidth 8. The
 * Parcel form is three ints: type, freq, bandwidth.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

public class DvbTerTransSysInfo extends DvbTransSysInfo implements DvbDataBase{
    int bandwidth;//带宽8M,7M,6M

    public DvbTerTransSysInfo() {
        this(0);
    }

    public DvbTerTransSysInfo(int freq) {
        super.type = 3;
        this.freq = freq;
        this.bandwidth = 8;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        // Replaces the constructor defaults, including type, with the sender's values.
        type = in.readInt();
        freq = in.readInt();
        bandwidth = in.readInt();
    }

    @NonNull
    @Override
    public String toString()
    {
        return "DvbTerTransSysInfo{" +
                "type=" + type +
                ", bandwidth=" + bandwidth +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(type);
        dest.writeInt(freq);
        dest.writeInt(bandwidth);
    }
}
