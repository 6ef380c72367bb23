/*
 * Launches the real activity under Robolectric and steps the splash and loading screens by calling
 * gameView.drawFrame, idling the main looper after each frame so that posted work runs. The tests
 * check which splash logo shows for a given launch count, that the render thread draws once its
 * surface stops returning a null canvas, where the loading text's wave fill is clipped, and that
 * the start-up interstitial shows when the countdown ends. Shared preferences written before
 * launch choose the path: a launch count, or the start-up status value 1 that both countdown tests
 * set.
 */
package com.ralrozo.an.wordswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.ralrozo.an.adlibrary.IGT_Ad_BannerManger;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsData;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;

import java.util.ArrayList;
import java.util.List;

import game.menu.MenuHarness;
import game.menu.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private MyWordSearchActivity launch() {
        MyWordSearchActivity activity = Robolectric.buildActivity(MyWordSearchActivity.class).setup().get();
        // setup() takes the activity to resumed; idling runs whatever those callbacks posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The splash's first frames, about 16 ms apart. */
    private Bitmap splash(MyWordSearchActivity activity, int frames) throws InterruptedException {
        // Frames are drawn into a fixed 320x470 bitmap, so pixel checks use those coordinates.
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < frames; i++) {
            Thread.sleep(16);
            // A new Canvas on the same bitmap each time keeps every frame on one image.
            activity.gameView.drawFrame(new Canvas(screen));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void splashShowsTheSpriteLogoOnEarlyLaunchesAndTheFinalLogoLaterThenTheMenu() throws Exception {
        MyWordSearchActivity activity = launch();
        MenuHarness.assertPixel(splash(activity, 2), 0xdf2020, 160, 195);         // sprite frame 1
        // Draws up to 1000 frames until the menu is the view's screen and the screen id is 0.
        Bitmap menu = StartGame.showMainMenu(activity);
        assertEquals(0, Screen.getScreenId());
        MenuHarness.assertPixel(menu, 0x2e8b57, 110, 190);                       // play

        // With three launches stored, the next launch counts as the fourth, and after 150 frames
        // (about 2.4 s) the final logo shows instead of the sprite.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOADING_LAUNCH_COUNT", 0).edit()
                .putInt("key_loading_launches_count", 3).commit();
        activity = launch();                                                     // the fourth launch
        MenuHarness.assertPixel(splash(activity, 150), 0x27ae60, 160, 195);      // final logo
    }

    @Test
    public void renderThreadDrawsOnceTheSurfaceGivesACanvasAfterANullOne() throws Exception {
        MyWordSearchActivity activity = launch();
        final Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.WHITE);
        // A one-element array lets the anonymous holder count its lock calls.
        final int[] locks = {0};
        // The first lockCanvas returns null; the thread has to survive that and draw on a later
        // lock.
        RenderThread thread = new RenderThread(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return locks[0]++ == 0 ? null : new Canvas(screen);           // not ready at first
            }
        }, activity.gameView, false);
        thread.start();
        // 300 ms leaves the thread time for several passes of its loop.
        Thread.sleep(300);
        // State 0 ends the thread's loop, and join waits for it so the bitmap is not read
        // mid-draw.
        thread.state = 0;
        thread.join();
        // Black over the white fill proves at least one frame was drawn.
        MenuHarness.assertPixel(screen, 0x000000, 5, 5);                         // the splash's black
    }

    @Test
    public void loadingTextFillIsClippedFromTheTextNotTheScreenCorner() throws Exception {
        // Written before launch so the activity reads it during start-up.
        RuntimeEnvironment.getApplication().getSharedPreferences("admonthpref", 0).edit()
                .putInt("startUpStatusKey", 1).commit();
        MyWordSearchActivity activity = launch();
        // startTime stays 0 until the countdown text shows; this bounds the wait at 400 frames.
        for (int i = 0; i < 400 && activity.gameView.loadingScreen.startTime == 0; i++) {
            splash(activity, 1);                                                 // until the countdown shows
        }
        RectF wave = new RectF();
        for (int i = 0; i < 5; i++) {
            splash(activity, 1);
            // A path placed from the screen corner would start near 0,0; bounds left of 80 or
            // above 300 would fail the check.
            activity.gameView.loadingScreen.wavePath.computeBounds(wave, true);
            assertTrue(wave.left > 80 && wave.top > 300);                         // from the text, not the corner
        }
    }

    @Test
    public void startupAdLoadedDuringTheCountdownShowsWhenItEndsThenTheBannerAgain() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("admonthpref", 0).edit()
                .putInt("startUpStatusKey", 1).commit();
        MyWordSearchActivity activity = launch();
        final GameView listener = activity.gameView;
        final List<String> events = new ArrayList<String>();
        // Each ad event is logged and then passed on to the game view, so the game still reacts
        // while the test records the order.
        Ad_Handler.ad_ints_skip_setIgtAdListener(new IGT_Ad_IntsDataHelper.IGT_IntsAdListener() {
            public void IntsAdDisplayed() { events.add("displayed"); listener.IntsAdDisplayed(); }
            public void IntsAdClosed() { events.add("closed"); listener.IntsAdClosed(); }
            public void IntsStartUpAdSkiped() { events.add("skipped"); listener.IntsStartUpAdSkiped(); }
            public void IntsBgScrStart() { listener.IntsBgScrStart(); }
            public void IntsBgScrClose() { listener.IntsBgScrClose(); }
        });
        View banner = activity.banner.getAdView();
        // Three frames reach the countdown message, during which the banner is hidden.
        splash(activity, 3);                                                     // message 6
        assertTrue(LoadingScreen.countingDown);
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(IGT_Ad_IntsData.getIntsDataObj().bStarupAdReadyToShow);     // loaded during the countdown

        // startTime is set once the bar is full, ending this loop.
        for (int i = 0; i < 400 && activity.gameView.loadingScreen.startTime == 0; i++) {
            splash(activity, 1);                                                 // until the bar is full
        }
        // Moving startTime back 12001 ms makes the next frame see more than twelve seconds gone,
        // ending the countdown without waiting.
        activity.gameView.loadingScreen.startTime -= 12001;                      // twelve seconds on
        splash(activity, 1);
        // The start-up ad must be displayed and then closed once, after which the banner is shown
        // again.
        assertEquals(List.of("displayed", "closed"), events);
        assertFalse(LoadingScreen.countingDown);
        assertTrue(IGT_Ad_BannerManger.bShowBannerAd);
        assertEquals(View.VISIBLE, banner.getVisibility());
        StartGame.showMainMenu(activity);
        assertEquals(0, Screen.getScreenId());

        // Clicks a result page's main menu button through its listener directly.
        new MenuMainListener(activity.gameView.game).onClick(activity.gameView.game.mainMenuButton);
        shadowOf(Looper.getMainLooper()).idle();                                 // a result's main menu button
        // The list is unchanged, so that click raises no further ad events here.
        assertEquals(List.of("displayed", "closed"), events);
    }
}
