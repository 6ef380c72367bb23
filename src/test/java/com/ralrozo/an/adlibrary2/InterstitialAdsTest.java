/*
 * Drives the interstitial flow through Ad_Handler's static entry points and the shared
 * IGT_Ad_IntsData object, recording the listener's callbacks in order. Main-looper tasks are run
 * by hand with idle or runOneTask, so each step's callbacks land before the assertions that
 * follow. The settings tests point the helper's static URL at a loopback server whose replies end
 * up in the "admonthpref" preferences from a background thread, which the tests poll for.
 */
package com.ralrozo.an.adlibrary2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    private Activity activity;
    /**
     * Callbacks in the order they fired; tests compare whole sequences.
     */
    private final List<String> events = new ArrayList<String>();
    private HttpServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A static flag that turns interstitial display on, shared by every test.
        IGT_Ad_IntsData.bShowIntsAd = true;
        Ad_Handler.ad_ints_skip_setIgtAdListener(new IGT_Ad_IntsDataHelper.IGT_IntsAdListener() {
            public void IntsAdDisplayed() { events.add("displayed"); }
            public void IntsAdClosed() { events.add("closed"); }
            public void IntsStartUpAdSkiped() { events.add("skipped"); }
            public void IntsBgScrStart() { events.add("bgStart"); }
            public void IntsBgScrClose() { events.add("bgClose"); }
        });
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private IGT_Ad_IntsData startAds() {
        // The shared data object is created before it is read back; infoAdMobMedInts then sets it
        // up with a unit id.
        IGT_Ad_IntsData.createIntsDataObj(activity);
        IGT_Ad_IntsData ads = IGT_Ad_IntsData.getIntsDataObj();
        ads.infoAdMobMedInts(activity, "unit", false);
        return ads;
    }

    private static void idle() {
        // Runs every task queued on the main looper, including tasks those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsWhenDueAndNotAgainBeforeTheInterval() {
        IGT_Ad_IntsData ads = startAds();
        Ad_Handler.ad_ints_displayAd();   // nothing loaded yet: starts a load
        idle();
        Ad_Handler.ad_ints_displayAd();   // loaded, but the first interval has not passed
        idle();
        assertFalse(events.contains("displayed"));

        // Moving the due time one second into the past, in epoch seconds, makes the loaded ad due
        // now.
        ads.timeToShowNextAdInSecs = System.currentTimeMillis() / 1000 - 1;
        Ad_Handler.ad_ints_displayAd();
        idle();
        // The ad shows and closes within one idle, and the close stores the last-ad time in
        // "LASTAD_PREF".
        assertEquals(List.of("displayed", "closed"), events);
        assertTrue(activity.getSharedPreferences("LASTAD_PREF", 0).contains("KEY_LASTADMS"));

        Ad_Handler.ad_ints_displayAd();   // reloaded after closing, but not due for 3 minutes
        idle();
        assertEquals(List.of("displayed", "closed"), events);
    }

    @Test
    public void skippingTheStartupAdTellsTheListenerAndDropsTheAd() {
        // A startup status of 1, stored before the data object is created, turns the startup ad
        // on.
        activity.getSharedPreferences("admonthpref", 0).edit().putInt("startUpStatusKey", 1).commit();
        IGT_Ad_IntsData ads = startAds();
        assertTrue(ads.getStartUpAdStatus());

        Ad_Handler.ad_ints_displayAd();   // the startup ad starts loading behind the wait screen
        // Only one task runs, so the wait screen has started but the startup ad has not shown.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(List.of("bgStart"), events);

        // Passing true reports a skip: the wait screen closes before the listener hears the skip.
        Ad_Handler.ad_ints_skip_butClicked(true);
        idle();
        assertEquals(List.of("bgStart", "bgClose", "skipped"), events);
        // After the skip the wait screen is off and the startup ad is no longer ready, so it
        // cannot show later.
        assertFalse(ads.getAdBgScreenStatus());
        assertFalse(ads.bStarupAdReadyToShow);
    }

    @Test
    public void adSettingsFetchStoresTheServersValuesAndIgnoresAnIntervalOutOfRange() throws Exception {
        // The first reply carries an interval of 90 minutes, the second only two values; any later
        // fetch gets the second again.
        AtomicInteger served = serve("1 90 1", "0 5");
        SharedPreferences prefs = activity.getSharedPreferences("admonthpref", 0);

        IGT_Ad_IntsData ads = startAds();   // the first fetch: 90 minutes is out of range
        waitFor(() -> served.get() == 1);
        // The server counts a reply once it is written, so this pause gives the app's thread time
        // to parse and store before the check.
        Thread.sleep(300);
        assertFalse(prefs.contains("adIntervalMinsKey"));

        ads.getAdInfoFromHttp(activity);    // the second fetch: two values
        waitFor(() -> prefs.getInt("adIntervalMinsKey", 0) == 5);
        // The two-value reply stores the startup status and the interval but writes no exit
        // status.
        assertEquals(0, prefs.getInt("startUpStatusKey", -1));
        assertFalse(prefs.contains("exitAdStatusKey"));
    }

    @Test
    public void adSettingsReplyWithAnEmptyTokenStoresNothingAndLeavesTheAppRunning() throws Exception {
        AtomicInteger served = serve("1  5");                            // a doubled space
        final List<Throwable> uncaught = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads would otherwise go unseen; this handler collects them,
        // and finally restores the previous one even if waiting fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            startAds();
            waitFor(() -> served.get() == 1);
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // No exception escaped and nothing was stored from the reply with the empty token.
        assertEquals(List.of(), uncaught);
        assertFalse(activity.getSharedPreferences("admonthpref", 0).contains("adIntervalMinsKey"));
    }

    /** Serves the ad settings on loopback, the answers in turn and the last one from then on. */
    private AtomicInteger serve(final String... answers) throws Exception {
        final AtomicInteger served = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The index is capped at the last answer, so once the answers run out the last one
            // repeats.
            byte[] body = answers[Math.min(served.get(), answers.length - 1)].getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // Counting after the body is sent means a matching count proves the reply was
            // delivered.
            served.incrementAndGet();
        });
        server.start();
        // The helper's static URL is shared state, so this redirects every later settings fetch;
        // the "/ads" path is handled by the root context.
        IGT_Ad_IntsDataHelper.uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";
        return served;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Asserts again after the loop so a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }
}
