package com.ralrozo.an.wordswipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import game.menu.LevelSelectView;
import game.menu.LevelView;
import game.menu.MenuHarness;
import game.menu.MainScreen;
import game.menu.Renderer;
import game.menu.Screen;
import game.menu.ScoreView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the activity on a 320x480 screen and plays the surface for its game view once the splash
 * is over: frames drawn by drawFrame on a bitmap, touches sent to onTouchEvent.
 */
@Config(qualifiers = "w320dp-h480dp-mdpi")
public abstract class GameHarness {
    protected ActivityController<MyWordSearchActivity> controller;
    protected MyWordSearchActivity activity;
    protected GameView view;
    protected final Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);

    @Before
    public void startGameView() {
        // These are static and persist between tests, so they are reset before the activity is
        // built.
        MainScreen.setPack(0);
        MainScreen.setLevel(0);
        ScoreView.setFromRanks(false);
        LevelSelectView.recordFailure(0);
        controller = Robolectric.buildActivity(MyWordSearchActivity.class).setup();
        activity = controller.get();
        // Runs the tasks posted during setup before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        view = activity.gameView;
        view.loadingScreen.barFull = true;  // the splash has ended
        frames(1);                          // applies 303: the menu
    }

    protected void frames(int count) {
        Canvas canvas = new Canvas(frame);
        for (int i = 0; i < count; i++) {
            view.drawFrame(canvas);
            // Runs anything a frame posts before the next frame.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Frames about 16 ms apart for a while, as animations follow the time between frames. */
    protected void framesFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // A real sleep, because animations advance by the wall time between frames.
            Thread.sleep(16);
            frames(1);
        }
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are equal; meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        // The event comes from a pool, so it goes back after use.
        event.recycle();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // The frame applies whatever state the tap changed.
        frames(1);
    }

    /** From the main menu through the packs and the level grid, as a player does. */
    protected void playLevel(int level) {
        // Unlocks levels 0 to level-1 in turn, so the target tile is open; level 0 needs no
        // unlock.
        for (int i = 0; i < level; i++) {
            MainScreen.setLevel(i);
            LevelView.unlockNextLevel();
        }
        tap(160, 202);                      // play
        tap(160, 200);                      // the first pack
        // The grid has three columns 90 px apart from x 70 and rows 100 px apart from y 130. Level
        // 4 is (160, 230).
        tap(70 + 90 * (level % 3), 130 + 100 * (level / 3));
        assertEquals(65, Screen.getScreenId());
        // The tile sets 302; the frame drawn by tap has already moved it on to 301.
        assertEquals(301, Renderer.GAME_STATE.value);
    }

    protected static float cellX(int column) {
        // The center of the column; cellY adds the board's top offset the same way.
        return (column + 0.5f) * WordSwipeGameView.cellWidth;
    }

    protected static float cellY(int row) {
        return WordSwipeGameView.boardTop + (row + 0.5f) * WordSwipeGameView.cellHeight;
    }

    protected void assertPixel(int rgb, int x, int y) {
        MenuHarness.assertPixel(frame, rgb, x, y);
    }

    /** A swipe from one cell to another, with a frame at each step as a finger gives. */
    protected void swipe(int startRow, int startCol, int endRow, int endCol) {
        touch(MotionEvent.ACTION_DOWN, cellX(startCol), cellY(startRow));
        // A frame after each touch, so each one is handled in its own frame.
        frames(1);
        touch(MotionEvent.ACTION_MOVE, cellX(endCol), cellY(endRow));
        frames(1);
        touch(MotionEvent.ACTION_UP, cellX(endCol), cellY(endRow));
        frames(1);
    }

    protected void swipe(PlacedWord word) {
        swipe(word.startRow, word.startCol, word.endRow, word.endCol);
    }

    /** The letters of the grid from one cell to another along a line. */
    protected static String read(int startRow, int startCol, int endRow, int endCol) {
        // The longer axis gives the letter count, and signum gives the direction. This reads
        // straight and 45-degree lines: read(0, 0, 0, 3) gives 4 letters.
        int steps = Math.max(Math.abs(endRow - startRow), Math.abs(endCol - startCol));
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i <= steps; i++) {
            letters.append(WordSwipeGameView.cells[startRow + i * Integer.signum(endRow - startRow)]
                    [startCol + i * Integer.signum(endCol - startCol)].letter);
        }
        return letters.toString();
    }
}
