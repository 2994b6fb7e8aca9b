/*
 * Holds one hotel image entry and supplies the checks used for list diffing: getUniqueId returns
 * id, while equalContent compares only the text fields.
 */
package com.soldatec.android.streaming.Model;

import com.soldatec.android.streaming.IDiffUtilItem;

import java.util.Objects;

public final class RetroHotelImage implements IDiffUtilItem {
    // filled by Gson from GET /Hotel/images_hotel
    public int id;
    public String title;
    public String url;
    public String thumbnailUrl;

    @Override
    public final boolean equalContent(IDiffUtilItem retroPhoto) {
        // Any other item type throws ClassCastException here.
        RetroHotelImage hotelImage = (RetroHotelImage) retroPhoto;
        return Objects.equals(title, hotelImage.title) && Objects.equals(url, hotelImage.url)
                && Objects.equals(thumbnailUrl, hotelImage.thumbnailUrl);
    }

    @Override
    public final long getUniqueId() {
        return id;
    }
}
