/*
 * Lazily builds a single shared Retrofit client with a Gson converter, using hotelApkBaseUrl from
 * ClientConfigSettings. Later calls return the same instance, so the base URL is read only once,
 * at the first build.
 */
package com.soldatec.android.streaming.activity.actions.hotel;

import com.soldatec.android.streaming.settings.ClientConfigSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitHotelClientInstance {
    public static Retrofit retrofit = null;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            ClientConfigSettings s = ClientConfigSettings.getInstance();
            String baseUrl = s.hotelApkBaseUrl;
            retrofit = new Retrofit.Builder()

                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
