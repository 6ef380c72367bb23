/*
 * Drives the result page (screen 7) through MenuHarness: showResult records a pass or a failure
 * and a score, switches to screen 7 and draws a frame, then taps on next, replay, retry and main
 * menu check which level starts and when an interstitial shows. A game start is read as screen 65
 * with Renderer.GAME_STATE at 302, and assertGameStarts puts both back so the same page can be
 * tapped again. Other tests cover moving to the next pack after the last level, and the overall
 * scores and pack ranks pages with their game-service buttons.
 */
package game.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsData;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;

import java.util.ArrayList;
import java.util.List;

import game.dialog.Dialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreensTest extends MenuHarness {

    private void showResult(int failed, int score) {
        // Each call with 1 adds to the stored failure count, as two calls giving 2 in the failure
        // test show.
        LevelSelectView.recordFailure(failed);
        LevelSelectView.setScore(score);
        Screen.setScreenId(7);
        frames(1);
    }

    private void assertGameStarts(int level) {
        assertEquals(65, Screen.getScreenId());
        assertEquals(302, Renderer.GAME_STATE.value);
        assertEquals(level, MainScreen.getLevel());
        // 301 is the harness's starting state; with screen 7 restored, the page can be tapped
        // again.
        Renderer.GAME_STATE.value = 301;
        Screen.setScreenId(7);
    }

    @Test
    public void resultScreenOffersNextReplayAndMainMenuWithAnInterstitial() {
        final List<String> ads = new ArrayList<String>();
        // Only displays are recorded, to count interstitials shown.
        Ad_Handler.ad_ints_skip_setIgtAdListener(new IGT_Ad_IntsDataHelper.IGT_IntsAdListener() {
            public void IntsAdDisplayed() { ads.add("displayed"); }
            public void IntsAdClosed() { }
            public void IntsStartUpAdSkiped() { }
            public void IntsBgScrStart() { }
            public void IntsBgScrClose() { }
        });
        IGT_Ad_IntsData.bShowIntsAd = true;
        // An interstitial is loaded and its wait set to 0 so that the next chance to show one is
        // taken.
        IGT_Ad_IntsData.createIntsDataObj(activity);
        IGT_Ad_IntsData.getIntsDataObj().infoAdMobMedInts(activity, "unit", false);
        IGT_Ad_IntsData.getIntsDataObj().loadAdmobMedInts();
        shadowOf(Looper.getMainLooper()).idle();
        IGT_Ad_IntsData.getIntsDataObj().timeToShowNextAdInSecs = 0;

        showResult(0, 150);
        assertPixel(0x1e8449, 65, 115);     // the completed banner
        // With level 2 locked, next stays on the page and shows a tooltip.
        tap(245, 408);                      // next: level 2 is still locked
        assertEquals(7, Screen.getScreenId());
        assertTrue(BitmapCache.isVisible());

        LevelView.unlockNextLevel();
        tap(245, 408);
        assertGameStarts(1);
        // Replay starts level index 1 again.
        tap(160, 408);                      // replay
        assertGameStarts(1);

        tap(75, 408);                       // main menu
        assertEquals(0, Screen.getScreenId());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the main menu tap shows an interstitial; next and replay showed none.
        assertEquals(List.of("displayed"), ads);
    }

    @Test
    public void failedLevelOffersRetryAndCountsTheFailure() {
        showResult(1, 0);
        showResult(1, 0);
        assertPixel(0x922b21, 65, 115);     // the failed banner
        // The count is stored under a key for pack 0, level 0.
        assertEquals(2, LevelView.scorePrefs.getInt("LEVEL_FAILED_COUNT0_0", 0));
        // After a failure, the replay spot does nothing.
        tap(160, 408);                      // no replay button after a failure
        assertEquals(7, Screen.getScreenId());
        tap(160, 200);                      // retry
        assertGameStarts(0);

        menu = newMenu();
        // A fresh menu reads the stored failure count back onto the tile.
        assertEquals(2, LevelView.packs[0].tiles[0].failCount);
    }

    @Test
    public void nextOnTheLastLevelOffersTheNextPackOnceItIsUnlocked() {
        MainScreen.setLevel(8);
        showResult(0, 150);
        tap(245, 408);
        assertEquals(7, Screen.getScreenId());
        // With the next pack still locked, next neither leaves the page nor asks for a load.
        assertFalse(LevelSelectView.loadRequested);

        LevelView.unlockPack(1);            // shows the "pack unlocked" overlay until it is tapped
        assertTrue(LevelSelectView.infoOpen);
        frames(10);
        // Only an up event is sent, and it closes the overlay.
        touch(MotionEvent.ACTION_UP, 160, 240);
        assertFalse(LevelSelectView.infoOpen);
        tap(245, 408);
        assertTrue(LevelSelectView.loadRequested);
        frames(10);
        // The next-pack overlay's tap moves to pack 1 and starts its first level.
        touch(MotionEvent.ACTION_UP, 160, 240);   // a tap on the "next pack" overlay
        assertEquals(1, MainScreen.getPack());
        assertGameStarts(0);
    }

    @Test
    public void overallScoresAndPackRanksWithTheirButtons() {
        Screen.initDialog(activity, "menu");
        // The dialog records each game-service screen that is asked for.
        Dialog2 service = (Dialog2) Screen.getDialog();
        LevelView.saveLevelScore(450);
        LevelView.unlockNextLevel();

        // The stats button opens screen 8.
        tap(160, 310);                      // stats
        assertEquals(8, Screen.getScreenId());
        frames(1);
        assertPixel(0x1f4048, 20, 60);
        // The one saved level counts as completed.
        assertEquals(1, ScoreView.completedLevels);
        tap(125, 451);
        tap(205, 451);
        assertEquals(List.of("achievements", "leaderboards"), service.screensAsked);
        // Back from stats goes to the packs, now in ranks mode, so a pack tap opens screen 3.
        tap(40, 451);                       // back: the packs now open their ranks
        assertEquals(1, Screen.getScreenId());

        tap(160, 200);
        assertEquals(3, Screen.getScreenId());
        frames(1);
        assertPixel(0x482040, 5, 120);
        // The pack title reads Master after the saved 450.
        assertEquals("Master", LevelView.packs[0].title);
        tap(260, 200);                      // level 3 is locked
        assertEquals(3, Screen.getScreenId());
        tap(260, 140);                      // level 1
        // A level started from ranks is marked as such.
        assertTrue(ScoreView.isFromRanks());
        assertGameStarts(0);

        Screen.setScreenId(3);
        // From ranks, 260,455 returns to the packs.
        tap(260, 455);                      // packs
        assertEquals(1, Screen.getScreenId());
    }
}
