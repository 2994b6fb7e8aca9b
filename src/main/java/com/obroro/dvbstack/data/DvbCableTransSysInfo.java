/*
 * Describes a cable transponder as the inherited type and frequency plus symbol rate and
 * modulation, and moves all four ints through a Parcel.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

/**
 * @description: dvb cable sysinfo
 */
public class DvbCableTransSysInfo extends DvbTransSysInfo implements DvbDataBase {

    /**
     * Modulation codes for cmode; the constructor's default of 0x03 equals TRANS_MOD_QAM64.
     */
    public static final int TRANS_MOD_QAM16 = 1;
    public static final int TRANS_MOD_QAM32 = 2;
    public static final int TRANS_MOD_QAM64 = 3;
    public static final int TRANS_MOD_QAM128 = 4;
    public static final int TRANS_MOD_QAM256 = 5;
    public static final int TRANS_MOD_QAM512 = 6;

    public int cmode;
    public int sym;

    /**
     * Sets type to 2 and fills sym and cmode with defaults; for example, new
     * DvbCableTransSysInfo() gives type 2, freq 0, sym 6875 and cmode 3.
     */
    public DvbCableTransSysInfo(int freq) {
        this.type = 2;
        this.freq = freq;
        this.cmode = 0x03;
        this.sym = 6875;
    }

    public DvbCableTransSysInfo() {
        this(0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is type, freq, sym, cmode; readFromParcel mirrors it and replaces the
        // type set by the constructor with whatever was written.
        dest.writeInt(type);
        dest.writeInt(freq);
        dest.writeInt(sym);
        dest.writeInt(cmode);
    }

    @Override
    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.freq = source.readInt();
        this.sym = source.readInt();
        this.cmode = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DvbCableTransSysInfo{");
        sb.append("type=").append(type);
        sb.append(", sym=").append(sym);
        sb.append(", cmode=").append(cmode);
        sb.append(" freq= ").append(freq);
        sb.append('}');
        return sb.toString();
    }
}
