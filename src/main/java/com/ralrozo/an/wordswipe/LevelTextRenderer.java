/*
 * Animates the letter grid in and out, then types the level result. drawRevealedRows fills the
 * grid from the top, each row left to right. When the last row fills, resetLevelCounters moves the
 * counters to the last cell, and drawGrid then removes letters from the bottom row up, each row
 * right to left. When the rows run out, playCompleteOrFailSound sets finished, and drawGrid types
 * LEVEL COMPLETED if CountdownTimer still has a second left, otherwise LEVEL FAILED.
 */
package com.ralrozo.an.wordswipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import game.menu.Screen;

public class LevelTextRenderer {

    Paint textPaint;
    /**
     * Set once the closing animation has emptied the grid. From then on drawGrid shows the end
     * message.
     */
    boolean finished;
    long elapsedMillis;
    int charsShown;
    /**
     * Number of full rows drawn above currentRow. visibleCols is the last drawn column index of
     * currentRow.
     */
    int visibleRows;
    int visibleCols;
    int currentRow;
    Paint hintPaint;
    boolean firstFrame;
    boolean animating;

    public LevelTextRenderer(Context context) {
        textPaint = new Paint();
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "BRLNSR.TTF"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Screen.scaleWidthRounded(32.0f));
        textPaint.setColor(Color.rgb(200, 33, 35));
        textPaint.setShadowLayer(Screen.scaleWidth(1.0f), Screen.scaleWidth(1.0f), Screen.scaleHeight(1.0f), Color.BLACK);

        hintPaint = new Paint();
        hintPaint.setAntiAlias(true);
        hintPaint.setTextSize(Screen.scaleWidthRounded(18.0f));
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setColor(Color.rgb(200, 33, 35));
        hintPaint.setTypeface(Typeface.DEFAULT_BOLD);
        hintPaint.setShadowLayer(Screen.scaleWidth(1.0f), Screen.scaleWidth(1.0f), Screen.scaleHeight(1.0f), Color.BLACK);
        firstFrame = true;
        animating = false;
    }

    /**
     * Called when the last row is removed. It resets the typing counters for drawEndMessage and
     * picks the sound by the same one-second rule as the message.
     */
    public void playCompleteOrFailSound() {
        charsShown = 0;
        elapsedMillis = 0;
        finished = true;
        if (CountdownTimer.getRemainingSeconds() >= 1) {
            SoundManager.play(R.raw.levelcompleted_sud, 2);
        } else {
            SoundManager.play(R.raw.levelfiled_sud, 2);
        }
    }

    /**
     * Puts the counters on the bottom-right cell, which drawGrid draws as the whole grid. With 5
     * rows, rows 0-3 are drawn in full plus all of row 4. It also re-arms the close sound.
     */
    public void resetLevelCounters() {
        visibleRows = WordSwipeGameView.rows - 1;
        currentRow = WordSwipeGameView.rows - 1;
        visibleCols = WordSwipeGameView.columns - 1;
        finished = false;
        firstFrame = true;
    }

    public void resetForStart() {
        visibleRows = 0;
        currentRow = 0;
        visibleCols = 0;
        SoundManager.play(R.raw.gamestart_sud, 2);
    }

    /**
     * Opening animation: full rows above currentRow are drawn whole, and the current row shows
     * columns 0 to visibleCols.
     */
    public void drawRevealedRows(Canvas c, Cell[][] grid, Paint paint, float cellWidth, float cellHeight, float startX, float y) {
        float x = startX;
        for (int i = 0; i < visibleRows; i++) {
            for (int j = 0; j < WordSwipeGameView.columns; j++) {
                c.drawText(grid[i][j].letter + "", cellWidth / 2 + x, y, paint);
                x += cellWidth;
            }
            y += cellHeight;
            x = startX;
        }
        if (currentRow < WordSwipeGameView.rows && (visibleRows < WordSwipeGameView.rows)) {
            x = startX;
            for (int i = 0; i <= visibleCols; i++) {
                c.drawText(grid[currentRow][i].letter + "", cellWidth / 2 + x, y, paint);
                x += cellWidth;
            }
            // Columns advance by frame time divided by 15 ms, rounded, at least 1. A 45 ms frame
            // adds 3 columns.
            int step = Math.round(Screen.getFrameDelay() / 15.0f);
            if (step < 1) {
                step = 1;
            }
            visibleCols += step;
        }

        // A finished row moves the reveal down. Finishing the last row hands over to the closing
        // counters.
        if (visibleCols >= WordSwipeGameView.columns) {
            visibleRows++;
            currentRow++;
            visibleCols = 0;
            if (visibleRows == WordSwipeGameView.rows) {
                resetLevelCounters();
            }
        }

        if (visibleRows > WordSwipeGameView.rows) {
            currentRow = 0;
            visibleRows = WordSwipeGameView.rows;
            resetLevelCounters();
        }

        if (visibleRows < WordSwipeGameView.rows - 1 || visibleCols < WordSwipeGameView.columns - 1) {
            animating = true;
        } else {
            animating = false;
        }

    }

    public void drawGrid(Canvas c, Cell[][] grid, Paint paint, float cellWidth, float cellHeight, float startX, float y) {
        // The close sound plays once per round; resetLevelCounters re-arms it.
        if (firstFrame) {
            SoundManager.play(R.raw.gameclose_sud, 2);
            firstFrame = false;
        }
        float x = startX;
        if (!finished) {
            if (!WordSwipeGameView.completedTrails.isEmpty()) {
                WordSwipeGameView.completedTrails.clear();
            }
            for (int i = 0; i < visibleRows; i++) {
                for (int j = 0; j < WordSwipeGameView.columns; j++) {
                    c.drawText(grid[i][j].letter + "", cellWidth / 2 + x, y, paint);
                    x += cellWidth;
                }
                y += cellHeight;
                x = startX;
            }
            if (currentRow < WordSwipeGameView.rows && currentRow >= 0) {
                x = startX;
                for (int i = 0; i <= visibleCols; i++) {
                    c.drawText(grid[currentRow][i].letter + "", cellWidth / 2 + x, y, paint);
                    x += cellWidth;
                }
                int disappearSpeed = Math.round(Screen.getFrameDelay() / 15.0f);
                if (disappearSpeed < 1) {
                    disappearSpeed = 1;
                }
                visibleCols -= disappearSpeed;
            }
            // When a row empties, the row above becomes current with all its columns. Example with
            // 2 rows and 3 columns: the counters start at row 1, column 2. Once row 1 empties,
            // visibleRows drops to 0, the result sound plays and finished is set, so row 0
            // vanishes at once.
            if (visibleCols < 0) {
                visibleRows--;
                currentRow--;
                visibleCols = WordSwipeGameView.columns - 1;
                if (visibleRows == 0) {
                    playCompleteOrFailSound();
                }
            }
            if (visibleRows < 0) {
                currentRow = 0;
                visibleRows = 0;
            }
            animating = true;
        } else {
            // The outcome is re-read from the timer every frame, with the same one-second
            // threshold as the sound.
            if (CountdownTimer.getRemainingSeconds() >= 1) {
                drawEndMessage(c, "LEVEL COMPLETED");
            } else {
                drawEndMessage(c, "LEVEL FAILED");
            }
        }
    }

    public void drawEndMessage(Canvas c, String message) {
        // X comes from the full message width, so each typed prefix starts where the finished text
        // will.
        c.drawText(message.substring(0, charsShown), (Screen.getScreenWidth() / 2.0f) - textPaint.measureText(message) / 2.0f, Screen.getScreenHeight() / 2.0f, textPaint);
        c.drawText("Tap to continue", Screen.getScreenWidth() / 2.0f, Screen.getScreenHeight() * 0.75f, hintPaint);
        elapsedMillis += Screen.getFrameDelay();
        // After 350 ms, one character is added per frame until the whole message shows.
        if (elapsedMillis > 350 && charsShown < message.length()) {
            charsShown++;
        }
        if (charsShown < message.length()) {
            animating = true;
        } else {
            animating = false;
        }
    }

}
