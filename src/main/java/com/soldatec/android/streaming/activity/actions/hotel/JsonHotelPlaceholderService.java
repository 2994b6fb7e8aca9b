/*
 * Declares two Retrofit GET endpoints that return JSON lists of hotel images and hotel videos. The
 * leading slash resolves both paths from the host root of the base URL.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import com.soldatec.android.streaming.Model.RetroHotelImage;
import com.soldatec.android.streaming.Model.RetroHotelVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface JsonHotelPlaceholderService {
    @GET("/Hotel/images_hotel")
    Call<List<RetroHotelImage>> getAllImages();

    @GET("/Hotel/videos_hotel")
    Call<List<RetroHotelVideo>> getAllVideos();
}
