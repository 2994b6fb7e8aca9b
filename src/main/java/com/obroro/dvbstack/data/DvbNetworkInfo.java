/*
 * Moves a network's ID and name through a Parcel as one int and then one string, read back in the
 * same order.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

/**
 * @description: dvb network info
 */
public class DvbNetworkInfo implements DvbDataBase {
    /**
     * Package-private, so only code in com.obroro.dvbstack.data or readFromParcel sets these.
     */
    int networkID;
    String networkName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(networkID);
        DvbDataUtils.writeStringToParcel(dest, networkName);
    }

    @Override
    public void readFromParcel(Parcel source) {
        networkID= source.readInt();
        networkName= DvbDataUtils.readStringFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DvbNetworkInfo{");
        sb.append("networkID=").append(networkID);
        sb.append(", networkName='").append(networkName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
