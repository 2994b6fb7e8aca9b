/*
 * Describes an available OTA upgrade: a mode from the OTA_UPGRADE_MODE_ constants, the cable
 * transport that carries the data, a PID, and version and description strings. Serialization nests
 * the transport's own Parcel layout between mode and pid. Any change to DvbCableTransSysInfo's
 * layout therefore shifts every value read after it.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

public class DvbOtaInfo implements DvbDataBase {
    public int mode;
    /**
     * Created at construction so that readFromParcel can fill it in place.
     */
    public DvbCableTransSysInfo trans = new DvbCableTransSysInfo();
    public int pid;
    public String version;
    public String description;

    public static final int OTA_UPGRADE_MODE_NONE = 0;
    public static final int OTA_UPGRADE_MODE_MANUAL = 1;
    public static final int OTA_UPGRADE_MODE_FORCE = 2;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        mode = in.readInt();
        trans.readFromParcel(in);
        pid = in.readInt();
        version = DvbDataUtils.readStringFromParcel(in);
        description = DvbDataUtils.readStringFromParcel(in);
    }

    @NonNull
    @Override
    public String toString() {
        return "DvbOtaInfo{" +
                "mode=" + mode +
                ", trans=" + trans +
                ", pid=" + pid +
                ", version='" + version + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        trans.writeToParcel(dest, 0);
        dest.writeInt(pid);
        // Strings go through the DvbDataUtils pair, so reading must use the matching helper.
        DvbDataUtils.writeStringToParcel(dest, version);
        DvbDataUtils.writeStringToParcel(dest, description);
    }
}
