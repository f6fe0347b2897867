/*
 * Runs SplashScreenActivity against a local MockWebServer feed and checks what it opens or toasts.
 * Before each test the server starts and "feed.url" points NetworkUtils at it. After each test
 * both are undone, so later code falls back to ConstantValues.BASE_URL. Launch.settle moves the
 * clock past the splash delay and waits until the splash starts an activity or shows a toast. The
 * cases are a good feed, leaving early, no network, an HTTP error, a null body and an unreachable
 * server.
 */
package com.welbetor.telugulivetvnews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private final MockWebServer feed = new MockWebServer();

    @Before
    public void pointAtFeed() throws Exception {
        feed.start();
        // feed.url("/") ends in a slash, which Retrofit's baseUrl requires.
        System.setProperty("feed.url", feed.url("/").toString());
    }

    @After
    public void stopFeed() throws Exception {
        feed.shutdown();
        System.clearProperty("feed.url");
    }

    /**
     * Shared by the failure cases: nothing may be opened and the splash must stay unfinished, so
     * the toast is the only visible result.
     */
    private SplashScreenActivity splashAnswering(MockResponse answer) throws Exception {
        feed.enqueue(answer);
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        assertNull(Launch.settle(splash));
        assertFalse(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashFetchesLinksAndOpensCollection() throws Exception {
        String[] links = new String[14];
        for (int i = 0; i < links.length; i++) {
            links[i] = "https://news-feed.example/live/" + i;
        }
        // The feed serves the links as the JSON array that Gson writes.
        feed.enqueue(new MockResponse().setBody(new Gson().toJson(links)));
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);

        Intent next = Launch.settle(splash);

        // The path shows the relative endpoint the splash asks for under the base url.
        assertEquals("/telugu_news.json", feed.takeRequest().getPath());
        assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(links, next.getStringArrayExtra("urls"));
        assertEquals(14, next.getIntExtra("length", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingWithinTheDelayFetchesAndOpensNothing() throws Exception {
        feed.enqueue(new MockResponse().setBody("[]"));
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Back, then destroy, happen before settle runs the clock, so the delay only runs out
        // after the splash is gone; a request count of 0 shows nothing was fetched.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();

        assertNull(Launch.settle(splash.get()));
        assertEquals(0, feed.getRequestCount());
    }

    @Test
    public void noNetworkToastsAndAsksNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network stands for no connection, so the queued response should never be
        // taken.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        splashAnswering(new MockResponse());
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, feed.getRequestCount());
    }

    @Test
    public void httpErrorToastsItsCode() throws Exception {
        splashAnswering(new MockResponse().setResponseCode(500));
        assertEquals("Server Error, Response unsuccessful500", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nullBodyToasts() throws Exception {
        // A body of "null" parses to no value, so the null-body branch is taken, not the
        // HTTP-error one.
        splashAnswering(new MockResponse().setBody("null"));
        assertEquals("Server Error, Response body Null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableFeedToastsFailure() throws Exception {
        // Stopping the server before the call makes the connection fail, and only the toast's
        // prefix is checked.
        feed.shutdown();
        splashAnswering(new MockResponse());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("get_links_NCF"));
    }
}
