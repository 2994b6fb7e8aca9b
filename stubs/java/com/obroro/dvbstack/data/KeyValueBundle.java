// Stands in for the DVB tuner SDK's com.obroro.dvbstack.data.KeyValueBundle: the key/value pairs of DVB.getConfig/setConfig.
package com.obroro.dvbstack.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyValueBundle implements DvbDataBase {
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(values.size());
        for (Map.Entry<String, String> e : values.entrySet()) {
            DvbDataUtils.writeStringToParcel(dest, e.getKey());
            DvbDataUtils.writeStringToParcel(dest, e.getValue());
        }
    }

    @Override
    public void readFromParcel(Parcel source) {
        values.clear();
        int n = source.readInt();
        for (int i = 0; i < n; i++) {
            String key = DvbDataUtils.readStringFromParcel(source);
            values.put(key, DvbDataUtils.readStringFromParcel(source));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KeyValueBundle> CREATOR = new Parcelable.Creator<KeyValueBundle>() {
        @Override
        public KeyValueBundle createFromParcel(Parcel source) {
            KeyValueBundle bundle = new KeyValueBundle();
            bundle.readFromParcel(source);
            return bundle;
        }

        @Override
        public KeyValueBundle[] newArray(int size) {
            return new KeyValueBundle[size];
        }
    };

    @Override
    public String toString() {
        return "KeyValueBundle" + values;
    }
}
