/*
 * Holds one NVOD entry: sub-channel and service IDs, the EIT schedule and present/following flags,
 * free-CA mode, service type, a reference to another service (by TS ID, original network ID and
 * service ID), and service and provider names. It crosses a Parcel as nine ints followed by two
 * strings, in field order. readFromParcel reads them back in the same order into an existing
 * instance, so the two methods must change together. Strings use Parcel.writeString and readString
 * directly, not the DvbDataUtils helpers that sibling classes use.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

public class DvbNvodInfo implements DvbDataBase {
    public int nvodChID;//子频道ID
    public int serviceID;//节目ID
    public int eitScheduleFlag;//EIT预告标志
    public int eitPresentFollowingFlag;//EIT pf标志
    public int freeCAMode;//FREE CA模式
    public int serviceType;//节目类型
    public int refTsID;//参考复用TS ID
    public int refOrgNetId;//参考服务的网络ID
    public int refServiceID;//参考服务ID
    public String serviceName;//节目名称
    public String providerName;//网络供应商名字

    /**
     * Pairs with readFromParcel: create the object empty, then fill it from a Parcel.
     */
    public DvbNvodInfo() {}

    /**
     * Copies each argument into its field without checks, so either name may be null.
     */
    public DvbNvodInfo(int nvodChID, int serviceID, int eitScheduleFlag, int eitPresentFollowingFlag, int freeCAMode,
            int serviceType, int refTsID, int refOrgNetId, int refServiceID, String serviceName, String providerName) {
        this.nvodChID = nvodChID;
        this.serviceID = serviceID;
        this.eitScheduleFlag = eitScheduleFlag;
        this.eitPresentFollowingFlag = eitPresentFollowingFlag;
        this.freeCAMode = freeCAMode;
        this.serviceType = serviceType;
        this.refTsID = refTsID;
        this.refOrgNetId = refOrgNetId;
        this.refServiceID = refServiceID;
        this.serviceName = serviceName;
        this.providerName = providerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        nvodChID = in.readInt();
        serviceID = in.readInt();
        eitScheduleFlag = in.readInt();
        eitPresentFollowingFlag = in.readInt();
        freeCAMode = in.readInt();
        serviceType = in.readInt();
        refTsID = in.readInt();
        refOrgNetId = in.readInt();
        refServiceID = in.readInt();
        serviceName = in.readString();
        providerName = in.readString();
    }

    @NonNull
    @Override
    public String toString() {
        return "DvbNvodInfo{" +
                "nvodChID=" + nvodChID +
                ", serviceID=" + serviceID +
                ", eitScheduleFlag=" + eitScheduleFlag +
                ", eitPresentFollowingFlag=" + eitPresentFollowingFlag +
                ", freeCAMode=" + freeCAMode +
                ", serviceType=" + serviceType +
                ", refTsID=" + refTsID +
                ", refOrgNetId=" + refOrgNetId +
                ", refServiceID=" + refServiceID +
                ", serviceName='" + serviceName + '\'' +
                ", providerName='" + providerName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nvodChID);
        dest.writeInt(serviceID);
        dest.writeInt(eitScheduleFlag);
        dest.writeInt(eitPresentFollowingFlag);
        dest.writeInt(freeCAMode);
        dest.writeInt(serviceType);
        dest.writeInt(refTsID);
        dest.writeInt(refOrgNetId);
        dest.writeInt(refServiceID);
        dest.writeString(serviceName);
        dest.writeString(providerName);
    }
}
