/*
 * Shows a splash screen for three seconds while an interstitial loads. If the ad is ready by then,
 * it is shown; otherwise the list of video links is fetched right away. The fetch runs only when a
 * network is connected. A successful, non-null response starts CollectionActivity with the array
 * under "urls" and its size under "length", then finishes the splash. Any failure only shows a
 * toast, and the splash stays on screen.
 */
package com.welbetor.telugulivetvnews;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
    InterstitialAd mInterstitialAd;
    /**
     * A main-thread handler that holds the delayed ad step, so onDestroy can cancel it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.Interstialid2));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);
        // Gives the ad request a 3000 ms head start before isLoaded() is checked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        // Leaving within the delay skips the ad and the fetch.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; with no active network it returns false.
     */
    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private void get_url_links() {
        APIService apiService = NetworkUtils.getApiService();
        // enqueue runs the request off the main thread and Retrofit delivers the callbacks back on
        // it, so they can start activities and show toasts directly.
        Call<String[]> call = apiService.get_video_links();
        call.enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                // Logs the body as JSON before any checks; a missing body is logged as null.
                Log.e("get_links_lson", new Gson().toJson(response.body()));

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // finish() removes the splash, so back from the collection screen does not
                        // return here.
                        startActivity(new Intent(SplashScreenActivity.this, CollectionActivity.class).putExtra("urls", response.body()).putExtra("length", response.body().length));
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Server Error, Response body Null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Server Error, Response unsuccessful" + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                // Covers transport and conversion errors; a null cause appears in the toast as the
                // text null.
                Toast.makeText(getApplicationContext(), "get_links_NCF " + t.getCause(), Toast.LENGTH_SHORT).show();
                Log.e("get_links_NCF", String.valueOf(t.getMessage()));
            }
        });

    }

    private void loadInterstitialAd() {
        // The fetch runs once on either path: immediately when no ad is ready, or from onAdClosed
        // after the shown ad is dismissed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("AdFAIL", "The interstitial wasn't loaded yet.");

            if (isInternetConnectionAvailable(this)) {
                get_url_links();
            } else {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            }
        }
        // This listener is registered even when the ad was not shown, but onAdClosed fires only
        // after a show, so the fetch is not repeated.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if (isInternetConnectionAvailable(SplashScreenActivity.this)) {
                    get_url_links();
                } else {
                    Toast.makeText(SplashScreenActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
