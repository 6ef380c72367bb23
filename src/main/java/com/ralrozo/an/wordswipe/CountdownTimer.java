/*
 * Counts down a level in whole wall-clock seconds through shared static state. setRemainingSeconds
 * stores a budget and re-arms the start time. Each later call returns the budget minus the elapsed
 * seconds, floored at 0, and returns the last value unchanged while paused. Once the game is
 * finished, the value is saved and the clock re-armed.
 */
package com.ralrozo.an.wordswipe;

public class CountdownTimer {

    static int startSeconds;
    static int nowSeconds;
    static int remainingSeconds;
    static boolean firstCall;
    static boolean paused;
    static int savedSeconds;

    static {
        firstCall = true;
    }

    public static int getRemainingSeconds() {
        if (!WordSwipeGameView.finished) {
            if (firstCall) {
                startSeconds = (int) (System.currentTimeMillis() / 1000);
                firstCall = false;
            }
            nowSeconds = (int) (System.currentTimeMillis() / 1000);
            if (!paused) {
                // Example: savedSeconds 60, start 1000 and now 1015 give 45. Past 60 elapsed
                // seconds the result is clamped to 0.
                if (savedSeconds - (nowSeconds - startSeconds) > 0) {
                    remainingSeconds = savedSeconds - (nowSeconds - startSeconds);
                } else {
                    remainingSeconds = 0;
                }
            }
        } else {
            savedSeconds = remainingSeconds;
            firstCall = true;
        }
        return remainingSeconds;
    }

    public static void setRemainingSeconds(int s) {
        firstCall = true;
        savedSeconds = s;
        remainingSeconds = s;
    }
}
