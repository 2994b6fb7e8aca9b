/*
 * Moves a bouquet's network ID, bouquet ID and name through a Parcel as two ints and a string,
 * read back in the same order.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

/**
 * @description: bouquet info
 */
public class DvbBouquetInfo implements DvbDataBase {
    /**
     * Package-private, so only code in com.obroro.dvbstack.data can set or read these directly;
     * elsewhere they are reached through the parcel or toString.
     */
    int networkID;
    int bouquetID;
    String bouquetName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(networkID);
        dest.writeInt(bouquetID);
        DvbDataUtils.writeStringToParcel(dest, bouquetName);
    }

    @Override
    public void readFromParcel(Parcel source) {
        networkID = source.readInt();
        bouquetID = source.readInt();
        bouquetName = DvbDataUtils.readStringFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DvbBouquetInfo{");
        sb.append("networkID=").append(networkID);
        sb.append(", bouquetID=").append(bouquetID);
        sb.append(", bouquetName='").append(bouquetName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
