/*
 * Holds a date and time both as an MJD number and as separate calendar fields, and moves all eight
 * ints through a Parcel. Nothing here derives one form from the other, so callers must keep mjd
 * and the calendar fields in agreement.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;

public class DvbDateTime implements DvbDataBase {
    public int mjd;
    public int second;
    public int minute;
    public int hour;
    public int day;
    public int month;
    public int year;
    public int weekday;


    public DvbDateTime() {
    }

    /**
     * Reads the eight fields straight away, so the parcel must be positioned at the start of a
     * record written by writeToParcel.
     */
    public DvbDateTime(Parcel parcel){
        this.readFromParcel(parcel);
    }
    /**
     * The arguments follow the parcel order, smallest unit first: second, minute and hour come
     * before day, month and year, and weekday is last.
     */
    public DvbDateTime(int mjd, int second, int minute, int hour, int day, int month, int year, int weekday) {
        this.mjd = mjd;
        this.second = second;
        this.minute = minute;
        this.hour = hour;
        this.day = day;
        this.month = month;
        this.year = year;
        this.weekday = weekday;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mjd);
        dest.writeInt(second);
        dest.writeInt(minute);
        dest.writeInt(hour);
        dest.writeInt(day);
        dest.writeInt(month);
        dest.writeInt(year);
        dest.writeInt(weekday);
    }

    @Override
    public void readFromParcel(Parcel source) {
        mjd=source.readInt();
        second=source.readInt();
        minute=source.readInt();
        hour=source.readInt();
        day=source.readInt();
        month=source.readInt();
        year=source.readInt();
        weekday=source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DvbDateTime{");
        sb.append("mjd=").append(mjd);
        sb.append(", second=").append(second);
        sb.append(", minute=").append(minute);
        sb.append(", hour=").append(hour);
        sb.append(", day=").append(day);
        sb.append(", month=").append(month);
        sb.append(", year=").append(year);
        sb.append(", weekday=").append(weekday);
        sb.append('}');
        return sb.toString();
    }
}
