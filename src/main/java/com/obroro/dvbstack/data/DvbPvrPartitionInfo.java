/*
 * Describes one storage partition used for recording: file system type, start address, total and
 * available size, name and mount path. It is serialized as a string, three longs, then two
 * strings. It is nested inside DvbPvrUdiskInfo's Parcel layout, so read and write must consume
 * exactly the same values or every entry after it is misread.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

public class DvbPvrPartitionInfo implements DvbDataBase {
    public String fsType;//文件系统
    public long startAddr;//起始地址
    public long size;
    public long availSize;
    public String name;
    public String mntPath;

    /**
     * DvbPvrUdiskInfo calls this to build each entry empty before reading it from the Parcel.
     */
    public DvbPvrPartitionInfo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        fsType = DvbDataUtils.readStringFromParcel(in);
        startAddr = in.readLong();
        size = in.readLong();
        availSize = in.readLong();
        name = DvbDataUtils.readStringFromParcel(in);
        mntPath = DvbDataUtils.readStringFromParcel(in);
    }

    @NonNull
    @Override
    public String toString() {
        return "DvbPvrPartitionInfo{" +
                "fsType=" + fsType +
                ", startAddr=" + startAddr +
                ", size=" + size +
                ", availSize=" + availSize +
                ", name=" + name +
                ", mntPath='" + mntPath + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        DvbDataUtils.writeStringToParcel(dest, fsType);
        dest.writeLong(startAddr);
        dest.writeLong(size);
        dest.writeLong(availSize);
        DvbDataUtils.writeStringToParcel(dest, name);
        DvbDataUtils.writeStringToParcel(dest, mntPath);
    }
}
