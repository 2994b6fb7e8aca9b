// Stands in for the DVB tuner SDK's com.obroro.dvbstack.data.ca.CaEvent: one message of the conditional-access module.
package com.obroro.dvbstack.data.ca;

import android.os.Parcel;
import android.os.Parcelable;

import com.obroro.dvbstack.data.DvbDataBase;

public class CaEvent implements DvbDataBase {
    /** Service descrambled. */
    public static final int MSG_SERVICE_DECRYPTED = 201;
    /** Service scrambled and not descrambled. */
    public static final int MSG_SERVICE_ENCRYPTED = 801;
    /** Service locked behind the PIN. */
    public static final int MSG_PIN_PROTECTED = 802;
    /** New mail; param1 is its index for Ca.getEmailContentByIndex. */
    public static final int MSG_MAIL = 803;
    public static final int MSG_RESCAN_AUTO = 805;
    public static final int MSG_RESCAN_MANUAL = 806;

    public int msgType;
    public int param1;

    public CaEvent() {
    }

    public CaEvent(int msgType, int param1) {
        this.msgType = msgType;
        this.param1 = param1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msgType);
        dest.writeInt(param1);
    }

    @Override
    public void readFromParcel(Parcel source) {
        msgType = source.readInt();
        param1 = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CaEvent> CREATOR = new Parcelable.Creator<CaEvent>() {
        @Override
        public CaEvent createFromParcel(Parcel source) {
            CaEvent event = new CaEvent();
            event.readFromParcel(source);
            return event;
        }

        @Override
        public CaEvent[] newArray(int size) {
            return new CaEvent[size];
        }
    };

    @Override
    public String toString() {
        return "CaEvent{msgType=" + msgType + ", param1=" + param1 + '}';
    }
}
