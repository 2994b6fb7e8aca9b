// Stands in for the DVB tuner SDK's com.obroro.dvbstack.data.DvbTunerStatus: signal readings of one tuner.
package com.obroro.dvbstack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DvbTunerStatus implements DvbDataBase {
    /** Signal strength in percent (0..100). */
    public int signalStrength;
    /** Signal to noise ratio in dB. */
    public int signalSnr;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(signalStrength);
        dest.writeInt(signalSnr);
    }

    @Override
    public void readFromParcel(Parcel source) {
        signalStrength = source.readInt();
        signalSnr = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DvbTunerStatus> CREATOR = new Parcelable.Creator<DvbTunerStatus>() {
        @Override
        public DvbTunerStatus createFromParcel(Parcel source) {
            DvbTunerStatus status = new DvbTunerStatus();
            status.readFromParcel(source);
            return status;
        }

        @Override
        public DvbTunerStatus[] newArray(int size) {
            return new DvbTunerStatus[size];
        }
    };

    @Override
    public String toString() {
        return "DvbTunerStatus{signalStrength=" + signalStrength + ", signalSnr=" + signalSnr + '}';
    }
}
