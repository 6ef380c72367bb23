/*
 * Plays levels of the first pack end to end through the harness. A level starts with its words
 * readable along their spans and a timer set; swipes find words and score; finishing or running
 * out of time writes scores, failure counts and lock flags to shared preferences. The pause menu,
 * grid drawing, word-list scrolling, the first-level hint and the menu's theme and grid settings
 * are checked as the player sees them. Most tests reach a level through playLevel's taps, so every
 * coordinate depends on the 320x480 screen the harness sets.
 */
package com.ralrozo.an.wordswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import game.dialog.Dialog2;
import game.menu.GameView;
import game.menu.LevelSelectView;
import game.menu.LevelView;
import game.menu.MainScreen;
import game.menu.Renderer;
import game.menu.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayLevelTest extends GameHarness {

    private SharedPreferences locks() {
        // Lock flags are read with a default of true, so a missing key counts as locked.
        return activity.getSharedPreferences("packLockPref", 0);
    }

    private WordSearchBoard board() {
        // A restart replaces the board, so it is read afresh on each call.
        return view.game.board;
    }

    /** Swipes every word, lets the grid close and taps to go on. */
    private void finishLevel(boolean findWords) {
        if (findWords) {
            // Iterates over a copy because each find re-sorts the word lists.
            for (PlacedWord word : new ArrayList<PlacedWord>(WordSearchBoard.placedWords)) {
                swipe(word);
            }
        }
        // Up to 600 frames for the grid to close; the assertion after fails if it never does.
        for (int i = 0; i < 600 && !view.game.renderer.finished; i++) {
            frames(1);
        }
        assertTrue(view.game.renderer.finished);
        tap(160, 360);                      // "Tap to continue"
        // One more frame applies the screen change the tap asked for.
        frames(1);
    }

    @Test
    public void levelStartsWithItsWordsPlacedAlongTheirSpansAndTheTimerSet() {
        playLevel(0);
        assertEquals(10, WordSwipeGameView.rows);
        assertTrue(WordSearchBoard.placedWords.size() >= 3);
        for (PlacedWord word : WordSearchBoard.placedWords) {
            // Each word reads letter for letter along its span, so placement matches the stored
            // start and end cells.
            assertEquals(word.word, read(word.startRow, word.startCol, word.endRow, word.endCol));
            assertFalse(word.found);
        }
        int limit = TimeLimits.wordLimit(1, 10, 0, WordSearchBoard.placedWords.size());
        assertEquals(limit, WordSearchBoard.timeLimit);
        // Allows up to three seconds to have passed since the timer started.
        assertTrue(CountdownTimer.getRemainingSeconds() > limit - 3);
    }

    @Test
    public void swipeAlongAWordFindsItAndASwipeElsewhereFindsNothing() throws Exception {
        playLevel(0);
        int row = WordSwipeGameView.rows - 1;
        swipe(row, 0, row, 1);              // two letters: no word is that short
        assertEquals(0, board().statusPanel.getScore());
        assertEquals(0, WordSwipeGameView.completedTrails.size());
        // The miss counts as a swipe but adds no score and no trail.
        assertEquals(1, board().statusPanel.getSwipeCount());

        PlacedWord word = WordSearchBoard.placedWords.get(0);
        swipe(word);
        assertTrue(word.found);
        assertEquals(1, WordSwipeGameView.completedTrails.size());
        // One miss before the find still earns the double multiplier.
        assertEquals(word.word.length() * StatusPanel.POINTS_PER_LETTER * 2, board().statusPanel.getScore());
        assertEquals(word.word, board().getLastWord());
        assertTrue(board().leftWords.contains(word) || board().rightWords.contains(word));
        // The shown score lags behind the real one and counts up over later frames.
        assertTrue(board().statusPanel.shownScore < board().statusPanel.getScore());
        framesFor(1000);                    // the shown score counts up to it
        assertEquals(board().statusPanel.getScore(), board().statusPanel.shownScore);
    }

    @Test
    public void findingEveryWordCompletesTheLevel() {
        // Sets up the dialog so getDialog returns the Dialog2 whose scores map the end of the
        // level fills in.
        Screen.initDialog(activity, "menu");
        playLevel(0);
        finishLevel(true);
        int score = LevelView.scorePrefs.getInt("pack0level0", 0);
        // Completing stores a positive score under the pack and level key and unlocks the next
        // level.
        assertTrue(score > 0);
        assertFalse(locks().getBoolean("lockpack0level1", true));
        // The dialog's all-packs total equals the total LevelView computes.
        assertEquals(Integer.valueOf(LevelView.getTotalScore()),
                ((Dialog2) Screen.getDialog()).scores.get(activity.getString(R.string.lead_TotalScore_All_Packs)));
        frames(1);
        // After another frame the result screen, 7, is showing.
        assertEquals(7, Screen.getScreenId());
        assertEquals(0, LevelView.scorePrefs.getInt("LEVEL_FAILED_COUNT0_0", 0));
    }

    @Test
    public void finishingTheLastLevelOfAPackUnlocksTheNextPack() {
        // Level 8 sits at the third column of the third row of the level grid playLevel taps, the
        // last level of the pack.
        playLevel(8);
        assertTrue(locks().getBoolean("packLock1", true));
        finishLevel(true);
        assertFalse(locks().getBoolean("packLock1", true));
    }

    @Test
    public void clockRunningOutFailsTheLevelAndCountsTheFailure() {
        playLevel(0);
        // Zeroing the clock ends the level as a failure without any swipe.
        CountdownTimer.setRemainingSeconds(0);
        finishLevel(false);
        assertEquals(1, LevelView.scorePrefs.getInt("LEVEL_FAILED_COUNT0_0", 0));
        assertEquals(0, LevelView.scorePrefs.getInt("pack0level0", 0));
        // A failed level stores no score and leaves the next level locked.
        assertTrue(locks().getBoolean("lockpack0level1", true));
        frames(1);
        assertEquals(7, Screen.getScreenId());
    }

    @Test
    public void pauseMenuResumesRestartsChangesSoundAndLeavesForTheMainMenu() throws Exception {
        playLevel(0);
        WordSearchBoard first = board();
        tap(162, 38);                       // pause: the clock stops
        assertEquals(67, Screen.getScreenId());
        int left = CountdownTimer.getRemainingSeconds();
        // Sleeps over a second so a running clock would have ticked down at least once.
        Thread.sleep(1100);
        assertEquals(left, CountdownTimer.getRemainingSeconds());
        tap(160, 127);                      // resume
        assertEquals(65, Screen.getScreenId());

        tap(162, 38);
        tap(160, 397);                      // restart: a new board
        assertEquals(65, Screen.getScreenId());
        // Restart builds a new board object rather than resetting the old one.
        assertNotSame(first, board());

        tap(162, 38);
        tap(160, 217);                      // settings, with the sound toggle
        assertEquals(68, Screen.getScreenId());
        assertTrue(GameView.isSoundOn());
        tap(161, 135);
        assertFalse(GameView.isSoundOn());
        // The toggle also persists the sound setting, written as false.
        assertFalse(LevelView.scorePrefs.getBoolean("SETTING_BOOLEAN_BTN_VALUE2", true));
        tap(162, 412);                      // back to the pause menu
        assertEquals(67, Screen.getScreenId());

        tap(160, 307);                      // main menu
        assertEquals(0, Screen.getScreenId());
        assertEquals(301, Renderer.GAME_STATE.value);
        // Leaving logs MAINMENU as the latest analytics event.
        assertEquals("MAINMENU", MyWordSearchActivity.getAnalytics().events
                .get(MyWordSearchActivity.getAnalytics().events.size() - 1).name);
    }

    /** Pixels drawn left of and right of x in a frame the renderer drew. */
    private static int[] drawnEitherSideOf(Bitmap bitmap, int x) {
        int[] counts = new int[2];
        for (int px = 0; px < bitmap.getWidth(); px++) {
            for (int py = 0; py < bitmap.getHeight(); py++) {
                // Counts every pixel whose value is not zero, so any drawn colour counts on its
                // side of x.
                counts[px < x ? 0 : 1] += bitmap.getPixel(px, py) != 0 ? 1 : 0;
            }
        }
        return counts;
    }

    @Test
    public void gridOpensAndClosesAtItsStartXOnEveryRow() {
        playLevel(0);
        LevelTextRenderer renderer = view.game.renderer;
        Paint paint = new Paint();
        paint.setTextSize(20);
        for (int closing = 0; closing < 2; closing++) {
            // A fresh bitmap per pass keeps the first pass's pixels out of the second count.
            Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
            // Partly revealed rows catch a row that starts at the wrong x while the grid grows or
            // shrinks row by row.
            renderer.visibleRows = 3;        // three whole rows and part of the fourth
            renderer.currentRow = 3;
            renderer.visibleCols = 2;
            // Both passes start from the same unfinished state.
            renderer.finished = false;
            if (closing == 0) {
                renderer.drawRevealedRows(new Canvas(bitmap), WordSwipeGameView.cells, paint, 16, 20, 160, 40);
            } else {
                renderer.drawGrid(new Canvas(bitmap), WordSwipeGameView.cells, paint, 16, 20, 160, 40);
            }
            // 160 is both the start x passed to the draw calls and the split point, so nothing may
            // appear left of it.
            int[] drawn = drawnEitherSideOf(bitmap, 160);
            assertEquals(0, drawn[0]);
            assertTrue(drawn[1] > 0);
        }
    }

    @Test
    public void wordListScrollsAndSnapsBack() {
        playLevel(0);
        WordSearchBoard board = board();
        int start = board.scrollX;
        touch(MotionEvent.ACTION_DOWN, 200, 80);
        touch(MotionEvent.ACTION_MOVE, 140, 80);
        // A 60-pixel drag to the left moves the list by exactly 60 pixels.
        assertEquals(start - 60, board.scrollX);
        touch(MotionEvent.ACTION_UP, 140, 80);
        // Releasing starts the snap-back animation.
        assertTrue(board.scrolling);
        frames(12);
        assertFalse(board.scrolling);
        // Twelve frames end the animation with the list moved back toward where it started.
        assertTrue(board.scrollX > start - 60);
    }

    @Test
    public void firstLevelHintPointsAtAnUnfoundWordAfterTenMisses() {
        playLevel(0);
        int row = WordSwipeGameView.rows - 1;
        for (int i = 0; i < 10; i++) {
            // Ten two-letter misses on the bottom row bring up the first-level hint.
            swipe(row, 0, row, 1);
        }
        PlacedWord target = WordSearchBoard.placedWords.get(0);   // the first unfound word
        frames(1);
        // The checked point lies 5 pixels inside the left edge of the target's first cell and 5
        // below its middle, where the hint must show this colour.
        int handX = Math.round(target.startCol * WordSwipeGameView.cellWidth) + 5;
        int handY = Math.round((target.startRow + 0.5f) * WordSwipeGameView.cellHeight + WordSwipeGameView.boardTop) + 5;
        assertPixel(0xffb6a0, handX, handY);
    }

    @Test
    public void themeAndGridSizeChosenInTheMenuAreTheOnesTheLevelUses() throws Exception {
        tap(240, 456);                      // the settings panel
        // Frames over 600 ms let the panel's animation open it before its buttons are tapped.
        framesFor(600);
        tap(230, 43);                       // grid size: 12x12
        // The third item of the grid size dialog is 12x12.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        tap(230, 88);                       // theme: the second
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        tap(240, 456);
        // Closes the panel and lets its animation end before the level starts.
        framesFor(1500);

        playLevel(0);
        assertEquals(12, WordSwipeGameView.rows);
        assertEquals(12, WordSwipeGameView.columns);
        // The level uses the second theme's background image, and the frame at (5, 300) carries
        // that theme's colour.
        assertEquals(R.drawable.g_bg1, WordSwipeGameView.theme.backgroundRes);
        assertPixel(0xa86f32, 5, 300);
    }
}
