package com.welbetor.telugulivetvnews;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkUtils {
    /**
     * The feed's base url; the system property "feed.url" points it elsewhere, such as a feed on
     * this machine.
     */
    public static APIService getApiService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("feed.url", ConstantValues.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }
}
