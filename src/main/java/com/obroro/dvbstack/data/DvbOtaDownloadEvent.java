/*
 * Carries one progress report from an OTA download: the stage reached, an error code and a
 * progress value. The OTA_DLR_EVN_ stage constants and the OTA_DLR_ERRCODE_ error constants both
 * start at zero, so a zero in errorCode matches the first error constant. The Parcel form is three
 * ints in the order event, progress, errorCode, which differs from both the field order and the
 * constructor order.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

public class DvbOtaDownloadEvent implements DvbDataBase
{
    public int event;
    public int errorCode;
    public int progress;

    public static final int OTA_DLR_EVN_SEARCHING_CONTROLHEAD = 0x00;
    public static final int OTA_DLR_EVN_RECEIVE_CONTROLHEAD = 0x01;
    public static final int OTA_DLR_EVN_SEARCHING_PARTINFO = 0x02;
    public static final int OTA_DLR_EVN_RECEIVE_PARTINFO = 0x03;
    public static final int OTA_DLR_EVN_RECEIVE_DATAGRAM_SCH = 0x04;
    public static final int OTA_DLR_EVN_CHECK_DATAGRAM_SCH = 0x05;
    public static final int OTA_DLR_EVN_SUCCESS = 0x06;
    public static final int OTA_DLR_EVN_FAILURE = 0x07;

    /**
     * The error codes reuse the same 0x00 to 0x09 range as the stage values, so a number means
     * nothing without knowing which field it came from.
     */
    public static final int OTA_DLR_ERRCODE_INVALID_FACID       = 0x00;
    public static final int OTA_DLR_ERRCODE_INVALID_HW          = 0x01;
    public static final int OTA_DLR_ERRCODE_INVALID_SW          = 0x02;
    public static final int OTA_DLR_ERRCODE_INVALID_SN          = 0x03;
    public static final int OTA_DLR_ERRCODE_TUNE_FAIL           = 0x04;
    public static final int OTA_DLR_ERRCODE_SEARCH_TIMEOUT      = 0x05;
    public static final int OTA_DLR_ERRCODE_INVALID_CRC         = 0x06;
    public static final int OTA_DLR_ERRCODE_MALLOC_FAIL         = 0x07;
    public static final int OTA_DLR_ERRCODE_NO_SPACE            = 0x08;
    public static final int OTA_DLR_ERRCODE_UNKNOWN             = 0x09;

    public DvbOtaDownloadEvent(){}

    /**
     * Arguments are in the order event, error code, progress, while the Parcel puts progress
     * second.
     */
    public DvbOtaDownloadEvent(int evt, int errCode, int progress)
    {
        this.event = evt;
        this.errorCode = errCode;
        this.progress = progress;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in)
    {
        // Progress is read before errorCode to match writeToParcel. Changing the order in only one
        // of the two methods would swap these two values.
        event = in.readInt();
        progress = in.readInt();
        errorCode = in.readInt();
    }

    @NonNull
    @Override
    public String toString()
    {
        return "DvbOtaDownloadEvent{" +
                "event=" + event +
                ", errorCode=" + errorCode +
                ", progress=" + progress +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(event);
        dest.writeInt(progress);
        dest.writeInt(errorCode);
    }
}
