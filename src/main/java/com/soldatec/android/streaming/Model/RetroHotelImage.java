package com.soldatec.android.streaming.Model;

import com.soldatec.android.streaming.IDiffUtilItem;

public final class RetroHotelImage implements IDiffUtilItem {

    @Override
    public final boolean equalContent(IDiffUtilItem retroPhoto) {
        RetroHotelImage hotelImage = (RetroHotelImage) retroPhoto;
        throw new NullPointerException();
    }

    @Override
    public final long getUniqueId() {
        throw new NullPointerException();
    }
}
