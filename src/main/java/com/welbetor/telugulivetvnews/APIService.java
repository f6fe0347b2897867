/*
 * Retrofit endpoint fetching telugu_news.json as an array of strings.
 */
package com.welbetor.telugulivetvnews;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIService {
    @GET("telugu_news.json")
    Call<String[]> get_video_links();
}
