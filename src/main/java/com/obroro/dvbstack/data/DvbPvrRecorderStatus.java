/*
 * Snapshot of a running recording: program ID, an encryption flag, current and start times in
 * milliseconds, write position, maximum size and file name. It crosses a Parcel as four ints, two
 * longs and a string, and is read back in the same order.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

public class DvbPvrRecorderStatus implements DvbDataBase {
    public int progId;
    public int bclear;//加密标识，1:加密,0:非加密
    /**
     * Both times are int milliseconds, so each tops out at 2,147,483,647 ms, about 24.8 days.
     */
    public int curTimeInMs;//录像时间
    public int startTimeInMs;//开始录像时间
    public long curWritePos;
    public long maxSize;
    public String fileName;//录像名字

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        progId = in.readInt();
        bclear = in.readInt();
        curTimeInMs = in.readInt();
        startTimeInMs = in.readInt();
        curWritePos = in.readLong();
        maxSize = in.readLong();
        // The file name is the last value, read with the DvbDataUtils helper that matches
        // writeToParcel.
        fileName = DvbDataUtils.readStringFromParcel(in);
    }

    @NonNull
    @Override
    public String toString() {
        return "PvrRecorderStatus{" +
                "progId=" + progId +
                ", bclear=" + bclear +
                ", curTimeInMs=" + curTimeInMs +
                ", startTimeInMs=" + startTimeInMs +
                ", curWritePos=" + curWritePos +
                ", maxSize=" + maxSize +
                ", fileName='" + fileName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progId);
        dest.writeInt(bclear);
        dest.writeInt(curTimeInMs);
        dest.writeInt(startTimeInMs);
        dest.writeLong(curWritePos);
        dest.writeLong(maxSize);
        DvbDataUtils.writeStringToParcel(dest, fileName);
    }
}
