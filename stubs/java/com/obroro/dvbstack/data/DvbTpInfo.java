// Stands in for the DVB tuner SDK's com.obroro.dvbstack.data.DvbTpInfo: one cable transponder (frequency, symbol rate, QAM).
package com.obroro.dvbstack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DvbTpInfo implements DvbDataBase {
    /** Frequency in 10 kHz steps. */
    public int freq;
    /** Symbol rate in kBd. */
    public int sym;
    /** Modulation: 1..5 = QAM16..QAM256. */
    public int cmode;
    /** The same transponder as cable delivery data. */
    public DvbCableTransSysInfo transSysInfo;

    public DvbTpInfo() {
        transSysInfo = new DvbCableTransSysInfo();
    }

    public DvbTpInfo(int freq, int sym, int cmode) {
        this.freq = freq;
        this.sym = sym;
        this.cmode = cmode;
        transSysInfo = new DvbCableTransSysInfo(freq);
        transSysInfo.sym = sym;
        transSysInfo.cmode = cmode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(freq);
        dest.writeInt(sym);
        dest.writeInt(cmode);
        transSysInfo.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel source) {
        freq = source.readInt();
        sym = source.readInt();
        cmode = source.readInt();
        transSysInfo = new DvbCableTransSysInfo();
        transSysInfo.readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DvbTpInfo> CREATOR = new Parcelable.Creator<DvbTpInfo>() {
        @Override
        public DvbTpInfo createFromParcel(Parcel source) {
            DvbTpInfo tpInfo = new DvbTpInfo();
            tpInfo.readFromParcel(source);
            return tpInfo;
        }

        @Override
        public DvbTpInfo[] newArray(int size) {
            return new DvbTpInfo[size];
        }
    };

    @Override
    public String toString() {
        return "DvbTpInfo{freq=" + freq + ", sym=" + sym + ", cmode=" + cmode + ", transSysInfo=" + transSysInfo + '}';
    }
}
