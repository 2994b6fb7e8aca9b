/*
 * Plain holder for a reference to another service by original network ID, transport stream ID and
 * service ID, plus its names. It has no Parcel support. The two name fields are package-private,
 * so only code in this package can set them.
 */
package com.obroro.dvbstack.data;

import androidx.annotation.NonNull;

public class DvbRefService {
    public int orgNetId;
    public int tsId;
    public int refServiceId;
    String serviceName;
    String providerName;

    @NonNull
    @Override
    public String toString() {
        return "DvbRefService{" +
                "orgNetId=" + orgNetId +
                ", tsId=" + tsId +
                ", refServiceId=" + refServiceId +
                ", serviceName='" + serviceName + '\'' +
                ", providerName='" + providerName + '\'' +
                '}';
    }
}
