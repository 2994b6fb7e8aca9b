/*
 * Holds rescan settings: frequency, symbol rate, QAM modulation, scan mode and an enable value. It
 * crosses a Parcel as five ints in field order, and readFromParcel reads them back in that same
 * order.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

public class DvbRescanInfo implements DvbDataBase
{
    public int     rescanFreq;//rescan频率
    public int     rescanSymbol;//符号率,有线用
    public int     rescanQam;//QAM调制方式
    public int     rescanMode;// rescan扫描模式
    public int     rescanEnable;//是否可以进行rescan

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        rescanFreq = in.readInt();
        rescanSymbol = in.readInt();
        rescanQam = in.readInt();
        rescanMode = in.readInt();
        rescanEnable = in.readInt();
    }

    @NonNull
    @Override
    public String toString()
    {
        // Only the first three fields appear in the text; mode and enable travel in the Parcel but
        // are not printed.
        return "DvbRescanInfo{" +
                "rescanFreq=" + rescanFreq +
                ", rescanSymbol=" + rescanSymbol +
                ", rescanQam=" + rescanQam +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(rescanFreq);
        dest.writeInt(rescanSymbol);
        dest.writeInt(rescanQam);
        dest.writeInt(rescanMode);
        dest.writeInt(rescanEnable);
    }
}
