package com.soldatec.android.streaming.Model;

import com.soldatec.android.streaming.IDiffUtilItem;

public final class RetroHotelVideo implements IDiffUtilItem {

    @Override
    public final boolean equalContent(IDiffUtilItem retroPhoto) {
        RetroHotelVideo hotelVideo = (RetroHotelVideo) retroPhoto;
        throw new NullPointerException();
    }

    @Override
    public final long getUniqueId() {
        throw new NullPointerException();
    }
}
