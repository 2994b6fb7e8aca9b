/*
 * Carries one audio track's PID and language across a Parcel: writeToParcel writes the int and
 * then the string, and readFromParcel must read them back in that same order, or every later field
 * in the parcel shifts.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

/**
 * @description: audio track info
 */
public class DVBAudioTrackInfo implements DvbDataBase {
    /*音频PID*/
    public int pid;
    /*音频语言*/
    public String language;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        DvbDataUtils.writeStringToParcel(dest, language);
    }

    @Override
    public void readFromParcel(Parcel source) {
        pid = source.readInt();
        language = DvbDataUtils.readStringFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DVBAudioTrackInfo{");
        sb.append("pid=").append(pid);
        sb.append(", language='").append(language).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
