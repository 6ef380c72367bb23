/*
 * Checks the pack strip and level grid reached from the play button, using MenuHarness touches and
 * frames. Drags are sent as down, move and up at set times: a slow one snaps one slot on, a fast
 * one flings to the last slot, which opens the more-games overlay instead of a pack. Other tests
 * cover the store-link redirect, which levels of an open pack start, scores and unlocks saved
 * through LevelView and read back by a new menu, and LevelView.computeStarRating.
 */
package game.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PacksTest extends MenuHarness {

    /**
     * Play opens screen 1; one frame lays out the strip before any drag.
     */
    private void openPacks() {
        tap(160, 202);                      // play
        assertEquals(1, Screen.getScreenId());
        frames(1);
    }

    @Test
    public void slowDragSnapsToTheNextPackAndATapShowsItsLockTooltip() throws Exception {
        openPacks();
        touch(MotionEvent.ACTION_DOWN, 250, 200);
        // Waiting 250 ms before the move keeps the drag speed too low to start a fling.
        Thread.sleep(250);                  // a slow drag: no fling, the strip creeps to a slot
        touch(MotionEvent.ACTION_MOVE, 150, 200);
        touch(MotionEvent.ACTION_UP, 150, 200);
        frames(40);
        assertEquals(1, MainScreen.getPack());
        // Slots are 205 px apart from an offset of 65, so pack 1 gives 65 - 205 = -140.
        assertEquals(65 - 205, MainScreen.levelView.scroller.scrollX);
        assertPixel(0x073128, 70, 75);      // pack 2 darkened by its lock overlay

        // A tap on the locked pack stays on screen 1 and shows its tooltip through BitmapCache.
        tap(160, 200);
        assertEquals(1, Screen.getScreenId());
        assertTrue(BitmapCache.isVisible());
        assertEquals("Complete Pack 1 to unlock this pack", String.join("", BitmapCache.lines).trim());
    }

    @Test
    public void fastFlingRunsToTheLastSlotWhichOpensMoreGames() {
        // The overlay is built first so that the last slot has something to open.
        MoreGames.build(activity, android.R.drawable.ic_delete, android.R.drawable.ic_menu_info_details,
                new RelativeLayout(activity));
        openPacks();
        touch(MotionEvent.ACTION_DOWN, 250, 200);
        touch(MotionEvent.ACTION_MOVE, 190, 200);
        // A 60 px move with no pause counts as a fling.
        touch(MotionEvent.ACTION_UP, 190, 200);
        frames(80);
        // The slot the fling reaches has index packCount, one past the last pack, which the next
        // tap treats as more games.
        assertEquals(LevelView.packCount, MainScreen.getPack());
        assertEquals(65 - 2 * 205, MainScreen.levelView.scroller.scrollX);

        tap(160, 200);
        assertTrue(MoreGames.isShown());
        // While the overlay is shown, a tap on the menu's back spot leaves screen 1 unchanged.
        tap(40, 456);                       // touches go to the overlay, not the menu
        assertEquals(1, Screen.getScreenId());
        // Hiding it keeps the static overlay out of later tests.
        MoreGames.hide();
    }

    @Test
    public void moreGamesBuiltAgainKeepsOneQueryAndOpensAStoreLinkWhoseIdEndsIt() {
        MoreGames.build(activity, android.R.drawable.ic_delete, 0, new RelativeLayout(activity));
        String address = MoreGames.moreGamesUrl;
        MoreGames.build(activity, android.R.drawable.ic_delete, 0, new RelativeLayout(activity));
        // A second build leaves the address unchanged, so the query is not appended again.
        assertEquals(address, MoreGames.moreGamesUrl);

        // A store details page starting to load is turned into a market intent carrying the same
        // id.
        new StoreRedirectClient(new WebView(activity)).onPageStarted(null,
                "https://play.google.com/store/apps/details?id=com.example.game", null);
        assertEquals("market://details?id=com.example.game",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapOnAnOpenPackOpensItsGridWhereOnlyOpenLevelsStart() {
        openPacks();
        tap(160, 200);
        assertEquals(2, Screen.getScreenId());
        frames(1);
        assertPixel(0x27ae60, 40, 100);     // level 1 open
        assertPixel(0x2c3e50, 130, 100);    // level 2 locked

        tap(160, 130);                      // locked level 2
        assertEquals(2, Screen.getScreenId());
        // Level 1 starts: screen 65, GAME_STATE moved from the harness's 301 to 302, level index
        // 0.
        tap(70, 130);
        assertEquals(65, Screen.getScreenId());
        assertEquals(302, Renderer.GAME_STATE.value);
        assertEquals(0, MainScreen.getLevel());

        // Starting the level left screen 65, so the grid screen is set back before testing back.
        Screen.setScreenId(2);
        tap(40, 456);                       // back to the packs, then the main menu
        assertEquals(1, Screen.getScreenId());
        tap(40, 456);
        assertEquals(0, Screen.getScreenId());
    }

    @Test
    public void savedScoreUnlockedLevelAndUnlockedPackSurviveANewMenu() {
        LevelView.saveLevelScore(250);
        LevelView.unlockNextLevel();
        LevelView.unlockPack(1);
        // Scores land on the current level; 120 is below the stored 250.
        LevelView.saveLevelScore(120);      // a lower score does not replace the best

        menu = newMenu();
        // With only one scored level, the pack's score equals that level's best.
        assertEquals(250, LevelView.packs[0].tiles[0].score);
        assertEquals(250, LevelView.packs[0].score);
        assertFalse(LevelView.packs[0].tiles[1].locked);
        assertTrue(LevelView.packs[0].tiles[2].locked);
        assertFalse(LevelView.packs[1].locked);
        assertEquals(3.0f, LevelView.packs[0].tiles[0].rating, 0f);
    }

    @Test
    public void starRatingCountsThresholdsPassedInEitherDirection() {
        // Any score above zero gets one star plus one per threshold passed; 250 passes 100 and
        // 200, giving 3, and 0 gets none.
        int[] rising = {100, 200, 300, 400};
        assertEquals(0f, LevelView.computeStarRating(0, rising), 0f);
        assertEquals(1f, LevelView.computeStarRating(50, rising), 0f);
        assertEquals(3f, LevelView.computeStarRating(250, rising), 0f);
        assertEquals(5f, LevelView.computeStarRating(401, rising), 0f);
        int[] falling = {400, 300, 200, 100};     // lower is better
        // With falling thresholds a score passes one by being lower: 150 passes 400, 300 and 200,
        // giving 4.
        assertEquals(4f, LevelView.computeStarRating(150, falling), 0f);
        assertEquals(5f, LevelView.computeStarRating(50, falling), 0f);
    }
}
