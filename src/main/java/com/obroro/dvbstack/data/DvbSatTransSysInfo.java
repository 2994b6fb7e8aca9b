/*
 * Satellite transport parameters built on DvbTransSysInfo, which supplies the type and freq fields
 * that are written first. The default constructor sets type to 1, which marks the satellite
 * variant. The Parcel layout is twelve ints: type, freq, then satellite mode, satellite ID, symbol
 * rate, LNB type, low and high oscillator, LNB power, voltage, 22k and DiSEqC.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

public class DvbSatTransSysInfo extends DvbTransSysInfo implements DvbDataBase{
    /**
     * Values for satid; the field note says only these two satellites are supported.
     */
    public static final int SATID_CHINA6B = 0;
    public static final int SATID_MIEGUO6B = 1;

    int smode;//卫星模式
    int satid;//卫星id,当前支持中国6B,美国6B
    int symbolrate;//符号率
    int pol;// 极化模式
    int lnbtype;//lnb类型
    int lnblow;//变频器低本振
    int lnbhigh;//变频器高本振
    int lnbpowersupply;//变频器供电使能
    int voltage;//线性电压
    int k22;//22k幅度
    int diseqc;//diseqc口

    public DvbSatTransSysInfo() {
        super.type = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // type comes from the Parcel, so the sender's value replaces the 1 set by the constructor.
        this.type = in.readInt();
        this.freq = in.readInt();
        this.smode = in.readInt();
        this.satid = in.readInt();
        this.symbolrate = in.readInt();
        this.lnbtype = in.readInt();
        this.lnblow = in.readInt();
        this.lnbhigh = in.readInt();
        this.lnbpowersupply = in.readInt();
        this.voltage = in.readInt();
        this.k22 = in.readInt();
        this.diseqc = in.readInt();
    }

    @NonNull
    @Override
    public String toString() {
        return "DvbSatTransSysInfo{" +
                "type=" + type +
                ", smode=" + smode +
                ", satid=" + satid +
                ", symbolrate=" + symbolrate +
                ", pol=" + pol +
                ", lnbtype=" + lnbtype +
                ", lnblow=" + lnblow +
                ", lnbhigh=" + lnbhigh +
                ", lnbpowersupply=" + lnbpowersupply +
                ", voltage=" + voltage +
                ", k22=" + k22 +
                ", diseqc=" + diseqc +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.freq);
        dest.writeInt(this.smode);
        dest.writeInt(this.satid);
        dest.writeInt(this.symbolrate);
        dest.writeInt(this.lnbtype);
        dest.writeInt(this.lnblow);
        dest.writeInt(this.lnbhigh);
        dest.writeInt(this.lnbpowersupply);
        dest.writeInt(this.voltage);
        dest.writeInt(this.k22);
        dest.writeInt(this.diseqc);
    }
}
