/*
 * Drives the whole word-game activity through GameHarness taps, frames, key presses and playLevel,
 * then checks the shell around the game. It covers the privacy popup on the about page, the back
 * key's exit dialog with its promo and more-games overlay, pausing a level and freezing its clock,
 * and the recorded analytics events. Results are read from static state such as Screen ids, popup
 * flags and the countdown, and from drawn pixels via assertPixel. The promo test runs a local HTTP
 * server so the ad view loads its table and image over a real socket.
 */
package com.ralrozo.an.wordswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import game.menu.MoreGames;
import game.menu.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellTest extends GameHarness {

    /**
     * Sends only a back key-down straight to onKeyDown, then draws one frame so the screen reacts
     * before the caller asserts.
     */
    private void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    @Test
    public void privacyButtonOnTheAboutPageOpensThePopupWhichCloses() throws Exception {
        tap(160, 456);                      // the menu's second panel
        // Lets the second panel finish sliding first; MainMenuTest shows that cells take no touch
        // while the panel is still moving.
        framesFor(1000);
        tap(212, 385);                      // its about page
        assertEquals(6, Screen.getScreenId());
        tap(160, 382);                      // privacy policy
        assertTrue(PrivacyPopup.visible);
        // The popup's overlay must hang from the activity's root layout, not from the game
        // surface.
        assertEquals(PrivacyPopup.overlay.getParent(), activity.layout);

        WebView page = (WebView) PrivacyPopup.panel.getChildAt(0);
        // Feeds a host-lookup failure to the WebView's own client, naming the last loaded URL as
        // the failing one; the client must then load the bundled error page.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "offline", shadowOf(page).getLastLoadedUrl());
        assertEquals("file:///android_asset/errorpage.html", shadowOf(page).getLastLoadedUrl());

        PrivacyPopup.overlay.getChildAt(1).performClick();      // its close button
        assertFalse(PrivacyPopup.visible);
        tap(160, 382);
        // With the popup reopened, back must close it first and leave the about page (screen 6) in
        // place.
        back();                             // back closes it too
        assertFalse(PrivacyPopup.visible);
        assertEquals(6, Screen.getScreenId());
    }

    @Test
    public void backOnTheMenuOpensTheExitDialogWithItsButtons() {
        back();
        assertTrue(CrossPromo.isExitShown());
        assertPixel(0x3a3a3a, 20, 200);     // the dialog
        tap(272, 306);                      // cancel
        assertFalse(CrossPromo.isExitShown());

        back();
        tap(160, 306);                      // more games
        assertTrue(MoreGames.isShown());
        // Back closes the more-games overlay first and returns to the exit dialog, which is still
        // open.
        back();
        assertFalse(MoreGames.isShown());
        assertTrue(CrossPromo.isExitShown());

        tap(48, 306);                       // exit
        // The exit button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogShowsALoadedPromo() throws Exception {
        // A solid red 36x8 PNG makes the promo image recognisable by one pixel in the dialog.
        Bitmap red = Bitmap.createBitmap(36, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back to build the host address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // The one row after the break carries an image address on this server and the store link
        // that the click below must open.
        String table = "1700000000 0 7 5<BR>com.example.other " + host + "/ad.png 1 http://store.example/other";
        server.createContext("/", exchange -> {
            // A path ending in .png gets the image; any other path gets the table.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? png.toByteArray() : table.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            CrossPromo.adView.init(activity, 0, 0, 180, 40, host + "/table", 7);
            // Loading runs off the test thread, so this polls up to 250 times at 20 ms (about 5
            // s); the assert after the loop reports a timeout.
            for (int i = 0; i < 250 && !CrossPromo.adView.hasAdToShow(); i++) {
                Thread.sleep(20);
            }
        } finally {
            // Stopping in finally frees the port even when init or polling throws.
            server.stop(0);
        }
        assertTrue(CrossPromo.adView.hasAdToShow());
        back();
        assertPixel(0xff0000, 160, 210);    // the ad in the dialog
        tap(160, 210);                      // a click on it opens its link
        assertEquals("http://store.example/other", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backInALevelPausesItAndLeavingTheAppFreezesItsClock() throws Exception {
        playLevel(0);
        back();
        assertEquals(67, Screen.getScreenId());
        tap(160, 127);                      // resume
        assertEquals(65, Screen.getScreenId());

        // Pausing through the activity controller acts as leaving the app.
        controller.pause();
        int left = CountdownTimer.getRemainingSeconds();
        // A wait of more than a second would take at least one second off a running countdown, so
        // equal readings show the clock is frozen.
        Thread.sleep(1100);
        assertEquals(left, CountdownTimer.getRemainingSeconds());
        controller.resume();
        // One frame after resume restarts the clock before the second wait.
        frames(1);
        Thread.sleep(1100);
        assertTrue(CountdownTimer.getRemainingSeconds() < left);
    }

    @Test
    public void analyticsEventsGoThroughTheStandIn() {
        List<FirebaseAnalytics.Event> events = MyWordSearchActivity.getAnalytics().events;
        // Clearing first makes index 0 the first event this test causes.
        events.clear();
        playLevel(0);
        assertEquals("Missions", events.get(0).name);
        assertEquals(0, events.get(0).params.getInt("WORD SWIPE LEVEL NO"));
        tap(162, 38);                       // pause, then the main menu
        tap(160, 307);
        assertEquals("MAINMENU", events.get(1).name);
        assertEquals("clicked", events.get(1).params.getString("MAINMENU"));
    }
}
