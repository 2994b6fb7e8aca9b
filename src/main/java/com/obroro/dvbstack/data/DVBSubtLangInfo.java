/*
 * Carries one subtitle track's PID, language and component description through a Parcel as an int
 * followed by two strings.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

/**
 * @description:subttrack
 */
public class DVBSubtLangInfo implements DvbDataBase {
    public int pid;/*字幕PID*/
    public String language;/*字幕语言*/
    public String description; /*组件描述*/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader must take pid, language and description in exactly this order; toString
        // prints them in a different order, which does not affect the parcel.
        dest.writeInt(pid);
        DvbDataUtils.writeStringToParcel(dest, language);
        DvbDataUtils.writeStringToParcel(dest, description);
    }

    @Override
    public void readFromParcel(Parcel in) {
        pid = in.readInt();
        language = DvbDataUtils.readStringFromParcel(in);
        description = DvbDataUtils.readStringFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DVBSubtLangInfo{");
        sb.append("pid=").append(pid);
        sb.append(", description=").append(description);
        sb.append(", language='").append(language).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
