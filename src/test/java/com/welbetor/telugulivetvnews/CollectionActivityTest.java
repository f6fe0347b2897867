/*
 * Drives CollectionActivity under Robolectric and checks where each tap leads. Each of the
 * fourteen tiles col1 to col14 should start MainActivity with the matching entry of the "urls"
 * extra, and the last such intent is then used to open the player and check its WebView. The
 * "more" dialog's share, privacy, disclaimer, back and rate buttons are checked by the intents
 * they start or by whether the dialog still shows. collection() builds the launch intent every
 * test starts from, and handles() registers an app for a uri so the rate button has somewhere to
 * go.
 */
package com.welbetor.telugulivetvnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    private static final String PACKAGE = "com.welbetor.telugulivetvnews";
    private final Context context = RuntimeEnvironment.getApplication();

    private CollectionActivity collection(String[] urls) {
        // "length" travels beside the array as urls.length: fourteen links give 14, and an empty
        // array gives 0, which is enough for the tests that only use the dialog.
        Intent intent = new Intent(context, CollectionActivity.class).putExtra("urls", urls).putExtra("length", urls.length);
        // setup() runs create, start and resume, so the views exist and clicks reach their
        // listeners.
        return Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
    }

    @Test
    public void eachTileOpensThePlayerOnItsLink() {
        String[] urls = new String[14];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = "https://news-feed.example/live/" + i;
        }
        CollectionActivity activity = collection(urls);
        Intent started = null;
        for (int n = 1; n <= 14; n++) {
            // Tile ids are looked up by name, so tile n pairs with urls[n - 1]; for example col3
            // should carry ".../live/2".
            activity.findViewById(context.getResources().getIdentifier("col" + n, "id", PACKAGE)).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(urls[n - 1], started.getStringExtra("url"));
        }

        // After the loop, started holds col14's intent, so the player should load urls[13].
        MainActivity player = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        WebView web = player.findViewById(R.id.webView);
        assertEquals(urls[13], shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreDialogSharesLinksOutAndCloses() {
        // An empty array is passed because the dialog tests need no tiles.
        CollectionActivity activity = collection(new String[0]);
        activity.findViewById(R.id.more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Hey check out this awesome app at: https://play.google.com/store/apps/details?id=" + PACKAGE,
                share.getStringExtra(Intent.EXTRA_TEXT));

        dialog.findViewById(R.id.privacy).performClick();
        assertViews(ConstantValues.BASE_URL + "privacy.html", shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.disclaimer).performClick();
        assertViews(ConstantValues.BASE_URL + "disclaimer.html", shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.back).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensTheStoreElseTheBrowser() {
        CollectionActivity activity = collection(new String[0]);
        // With checkActivities on, starting an intent that no app resolves throws, so the rate
        // button must fall back to the next uri it tries.
        shadowOf(activity.getApplication()).checkActivities(true);
        String market = "market://details?id=" + PACKAGE;
        String web = "http://play.google.com/store/apps/details?id=" + PACKAGE;
        // Only the web page is resolvable at first, so the first tap is expected to open it
        // instead of the store.
        handles(web);
        activity.findViewById(R.id.more).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        assertViews(web, shadowOf(activity).getNextStartedActivity());

        // Once the market uri resolves too, the same tap should open the store.
        handles(market);
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertViews(market, store);
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // Masking with the three flags checks that each is set and ignores any other flags.
        assertEquals(flags, store.getFlags() & flags);
    }

    private void handles(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler";
        info.activityInfo.name = "handler.Activity";
        // Only the ACTION_VIEW intent for this exact uri gets a match; other uris stay
        // unresolvable.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    /**
     * Compares parsed Uri values, so the expected string must match the data exactly.
     */
    private static void assertViews(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(uri), intent.getData());
    }
}
