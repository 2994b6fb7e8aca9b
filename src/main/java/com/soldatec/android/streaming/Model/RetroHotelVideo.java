/*
 * Holds one hotel video entry and supplies the checks used for list diffing: getUniqueId returns
 * id, while equalContent compares only the text fields.
 */
package com.soldatec.android.streaming.Model;

import com.soldatec.android.streaming.IDiffUtilItem;

import java.util.Objects;

public final class RetroHotelVideo implements IDiffUtilItem {
    // filled by Gson from GET /Hotel/videos_hotel
    public int id;
    public String title;
    public String url;
    public String thumbnailUrl;

    @Override
    public final boolean equalContent(IDiffUtilItem retroPhoto) {
        // Any other item type throws ClassCastException here.
        RetroHotelVideo hotelVideo = (RetroHotelVideo) retroPhoto;
        return Objects.equals(title, hotelVideo.title) && Objects.equals(url, hotelVideo.url)
                && Objects.equals(thumbnailUrl, hotelVideo.thumbnailUrl);
    }

    @Override
    public final long getUniqueId() {
        return id;
    }
}
