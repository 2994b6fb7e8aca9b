/*
 * Describes a USB disk used for recording: total and available size, name, model, vendor, mount
 * path and its partitions. The Parcel layout ends with a count followed by that many nested
 * DvbPvrPartitionInfo records. The count written must therefore agree with the array.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class DvbPvrUdiskInfo implements DvbDataBase {
   public long size;
   public long availSize;
   public String name;
   public String model;
   public String vendor;
   public String mntPath;
   public int partitionNum;
   /**
    * Stays null when the received partitionNum is zero or negative, so check partitionNum before
    * indexing.
    */
   public DvbPvrPartitionInfo[] partitios;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        size = in.readLong();
        availSize = in.readLong();
        name = DvbDataUtils.readStringFromParcel(in);
        // Vendor is read before model, matching writeToParcel; this is the reverse of the field
        // order.
        vendor = DvbDataUtils.readStringFromParcel(in);
        model = DvbDataUtils.readStringFromParcel(in);

        mntPath = DvbDataUtils.readStringFromParcel(in);
        partitionNum = in.readInt();
        // A count of zero or less leaves partitios unassigned and reads no partition records. With
        // a count of 2, the loop reads two complete partition layouts in turn.
        if(partitionNum > 0){
            partitios = new DvbPvrPartitionInfo[partitionNum];
            for(int i=0;i<partitionNum;i++){
                partitios[i] = new DvbPvrPartitionInfo();
                partitios[i].readFromParcel(in);
            }
        }

    }

    @NonNull
    @Override
    public String toString() {
        return "DvbPvrUdiskInfo{" +
                "size=" + size +
                ", availSize=" + availSize +
                ", name=" + name +
                ", model=" + model +
                ", vendor=" + vendor +
                ", mntPath=" + mntPath +
                ", partitionNum=" + partitionNum +
                ", partitios=" + Arrays.toString(partitios) +
                "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(size);
        dest.writeLong(availSize);
        DvbDataUtils.writeStringToParcel(dest, name);
        DvbDataUtils.writeStringToParcel(dest, vendor);
        DvbDataUtils.writeStringToParcel(dest, model);
        DvbDataUtils.writeStringToParcel(dest, mntPath);
        dest.writeInt(partitionNum);
        // Writes partitionNum entries from partitios, so the array needs at least that many
        // non-null elements.
        for(int i=0;i<partitionNum;i++){
            partitios[i].writeToParcel(dest, 0);
        }
    }
}
