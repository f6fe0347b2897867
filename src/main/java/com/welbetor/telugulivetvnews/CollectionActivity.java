/*
 * Shows fourteen tiles whose targets come from the "urls" string array in the starting intent,
 * along with a banner ad and a "more" dialog. onCreate builds all of these and wires tile colN to
 * urls[N-1]. A tap goes through loadInterstitialAd. If the preloaded interstitial is ready, it is
 * shown and MainActivity opens with the "url" extra after the ad is closed. If no ad is ready,
 * MainActivity opens at once. The dialog's buttons share a store link, open the store page, open
 * the privacy or disclaimer pages, or dismiss the dialog.
 */
package com.welbetor.telugulivetvnews;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class CollectionActivity extends AppCompatActivity {
    AdView adView;
    /**
     * Container from the layout that receives the banner built in onCreate.
     */
    FrameLayout adframe;
    /**
     * Inflated once from more_dialog and reused on every press of the more button; its five
     * buttons are looked up in the dialog, not in the activity layout.
     */
    Dialog dialog;
    Button back, share, rate, privacy, disclaimer;
    /**
     * A single interstitial, requested once in onCreate and checked on every tile tap.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Tile targets from the intent; tiles index 0 to 13 directly, so this must hold at least
     * fourteen entries, and it is null if the extra was not supplied.
     */
    String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // The SDK is initialised with the app id before any ad is requested below.
        MobileAds.initialize(this, getResources().getString(R.string.Admob_App_ID));
        // The banner is created in code at the fixed BANNER size and added to adframe rather than
        // declared in the layout.
        AdView bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(getResources().getString(R.string.BannerID1));
        adframe = findViewById(R.id.adframe);
        adframe.addView(bannerView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
        urls = getIntent().getStringArrayExtra("urls");
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.more_dialog);
        share = dialog.findViewById(R.id.share);
        rate = dialog.findViewById(R.id.rate);
        back = dialog.findViewById(R.id.back);
        privacy = dialog.findViewById(R.id.privacy);
        disclaimer = dialog.findViewById(R.id.disclaimer);
        // Requested now so it has time to load before a tile is tapped; isLoaded() stays false
        // until loading completes.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.Interstialid));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);

        // The dialog was inflated above, so showing it again needs no re-inflation.
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text share of a store link built from APPLICATION_ID; the system resolves
                // which app receives it.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this awesome app at: https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the market: scheme first; if no app handles it, the catch opens the same
                // page over http.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store out of the back stack once it is left; NEW_DOCUMENT
                // with MULTIPLE_TASK opens it as its own task rather than on top of this one.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the privacy and disclaimer addresses come from string resources and open in
                // whatever app handles ACTION_VIEW for them.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy))));
            }
        });

        disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.disclaimer))));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Each tile passes a fixed index: col1 maps to urls[0] and col14 to urls[13], so a shorter
        // array throws ArrayIndexOutOfBoundsException when an out-of-range tile is tapped.
        findViewById(R.id.col1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[0]);
            }
        });

        findViewById(R.id.col2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[1]);
            }
        });

        findViewById(R.id.col3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[2]);
            }
        });

        findViewById(R.id.col4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[3]);
            }
        });

        findViewById(R.id.col5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[4]);
            }
        });

        findViewById(R.id.col6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[5]);
            }
        });

        findViewById(R.id.col7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[6]);
            }
        });

        findViewById(R.id.col8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[7]);
            }
        });

        findViewById(R.id.col9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[8]);
            }
        });

        findViewById(R.id.col10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[9]);
            }
        });

        findViewById(R.id.col11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[10]);
            }
        });

        findViewById(R.id.col12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[11]);
            }
        });

        findViewById(R.id.col13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[12]);
            }
        });

        findViewById(R.id.col14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadInterstitialAd(urls[13]);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. finishAffinity then also finishes the activities below it
        // in the task that share its affinity, so back does not return to an earlier screen of
        // this task.
        super.onBackPressed();
        finishAffinity();
    }

    /**
     * Navigation is deferred to onAdClosed when the ad is shown, and happens immediately with the
     * same url when it is not ready.
     */
    private void loadInterstitialAd(final String url) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("AdFAIL", "The interstitial wasn't loaded yet.");
            startActivity(new Intent(this, MainActivity.class).putExtra("url", url));
        }
        // Setting the listener after show() still works because onAdClosed fires only once the
        // user dismisses the ad; each call replaces the previous listener, so closing opens the
        // url of the latest tap.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // This is the same navigation as the not-loaded branch, run only after the ad is
                // gone.
                startActivity(new Intent(CollectionActivity.this, MainActivity.class).putExtra("url", url));
            }
        });
    }
}
