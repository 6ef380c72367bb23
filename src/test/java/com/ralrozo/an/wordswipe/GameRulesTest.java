/*
 * Checks game rules on a level reached through the harness's menu taps: that a swipe ending off a
 * word's line still finds the word, that fewer missed swipes before a find earn a larger score
 * multiplier, and the exact values TimeLimits returns.
 */
package com.ralrozo.an.wordswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest extends GameHarness {

    private void missedSwipes(int count) {
        // Bottom row, columns 0 to 1: a two-letter swipe, shorter than any word, so each one
        // counts as a miss.
        int row = WordSwipeGameView.rows - 1;
        for (int i = 0; i < count; i++) {
            swipe(row, 0, row, 1);
        }
    }

    @Test
    public void aSwipeOffTheLineSnapsToTheStraightOrDiagonalLineNearest() {
        playLevel(0);
        PlacedWord word = null;
        int endRow = 0, endCol = 0;
        // The loop does not break, so the last qualifying word in the list is the one swiped.
        for (PlacedWord w : WordSearchBoard.placedWords) {
            int rows = WordSwipeGameView.rows;
            if (w.startRow == w.endRow) {           // a row: end one row off
                word = w;
                // Ends one row below the word, or above it when the word lies on the last row;
                // with 10 rows, a word on row 9 ends on row 8.
                endRow = w.endRow + (w.endRow + 1 < rows ? 1 : -1);
                endCol = w.endCol;
            } else if (w.startCol == w.endCol) {    // a column: end one column off
                word = w;
                endRow = w.endRow;
                endCol = w.endCol + (w.endCol + 1 < rows ? 1 : -1);
            } else if (w.word.length() >= 4) {      // a diagonal: end one column short
                word = w;
                endRow = w.endRow;
                // Stepping the end one column back toward the start keeps the full row change, so
                // the swipe is off the diagonal; a four-letter diagonal then spans four rows but
                // three columns.
                endCol = w.endCol - Integer.signum(w.endCol - w.startCol);
            }
        }
        assertNotNull(word);
        swipe(word.startRow, word.startCol, endRow, endCol);
        assertTrue(word.found);
    }

    @Test
    public void fewerMissedSwipesBeforeAFindScoreHigher() {
        playLevel(0);
        int[] misses = {3, 5, 6};
        // Three misses earn 1.8, five earn 1.5, six earn 1; a four-letter word after three misses
        // scores round(4 × POINTS_PER_LETTER × 1.8).
        float[] multipliers = {1.8f, 1.5f, 1f};
        int score = 0;
        List<PlacedWord> words = new ArrayList<PlacedWord>(WordSearchBoard.placedWords);  // finds re-sort the lists
        for (int i = 0; i < misses.length; i++) {
            PlacedWord word = words.get(i);
            missedSwipes(misses[i]);
            swipe(word);
            assertTrue(word.found);
            score += Math.round(word.word.length() * StatusPanel.POINTS_PER_LETTER * multipliers[i]);
            // The score adds up across finds, while each find resets the swipe count to zero, so
            // the next word's misses start over.
            assertEquals(score, view.game.board.statusPanel.getScore());
            assertEquals(0, view.game.board.statusPanel.getSwipeCount());
        }
    }

    @Test
    public void timeLimitsGrowWithGridAndDifficultyAndShrinkThroughThePack() {
        // The exact values pin the formulas: the third argument from 0 to 8 drops 15 to 9, and the
        // second from 10 to 12 raises 15 to 17.
        assertEquals(15, TimeLimits.fixedLimit(1, 10, 0));
        assertEquals(9, TimeLimits.fixedLimit(1, 10, 8));
        assertEquals(17, TimeLimits.fixedLimit(1, 12, 0));
        assertEquals(100, TimeLimits.wordLimit(2, 10, 0, 5));
        // usesFixedLimit is true for (2,2) and (5,3) but false for (2,1) and (3,2), so neither
        // argument alone decides it.
        assertTrue(TimeLimits.usesFixedLimit(2, 2));
        assertTrue(TimeLimits.usesFixedLimit(5, 3));
        assertFalse(TimeLimits.usesFixedLimit(2, 1));
        assertFalse(TimeLimits.usesFixedLimit(3, 2));
    }
}
