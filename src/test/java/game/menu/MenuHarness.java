package game.menu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Starts the menu as the game view does (screen size, bitmap cache, MainScreen, prepare) on a
 * 320x480 screen, so design coordinates are pixels, and plays the surface: frames and touches.
 */
public abstract class MenuHarness {
    protected Activity activity;
    protected MainScreen menu;
    protected final Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);

    @Before
    public void startMenu() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainScreen.setPack(0);
        MainScreen.setLevel(0);
        ScoreView.showHighScores = false;
        ScoreView.setFromRanks(false);
        LevelSelectView.loadRequested = false;
        LevelSelectView.recordFailure(0);
        Renderer.GAME_STATE.value = 301;
        Screen.setScreenSize(320, 480);
        Screen.setScreenId(0);
        BitmapCache.init(activity);
        menu = newMenu();
    }

    protected MainScreen newMenu() {
        MainScreen screen = new MainScreen(activity);
        // A callback that draws nothing, set before prepare as the game view does.
        screen.setCallback((canvas, frameDelay) -> { });
        screen.prepare();
        return screen;
    }

    protected void frames(int count) {
        Canvas canvas = new Canvas(frame);
        for (int i = 0; i < count; i++) {
            // Each frame advances 30 ms, so 40 frames play 1.2 s of scrolling.
            Screen.setFrameDelay(30);
            menu.onDraw(canvas, activity);
        }
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event is stamped with the current uptime, so a sleep between touches reads as a
        // slow gesture.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        menu.onTouch(event);
        event.recycle();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    protected void assertPixel(int rgb, int x, int y) {
        assertPixel(frame, rgb, x, y);
    }

    /** The pixel at x, y is within a few steps of the colour (images may be decoded as RGB 565). */
    public static void assertPixel(Bitmap frame, int rgb, int x, int y) {
        int pixel = frame.getPixel(x, y);
        // This allows 8 per channel, since RGB 565 keeps only 5 bits of red and blue, which gives
        // steps of 8.
        boolean close = Math.abs(Color.red(pixel) - Color.red(rgb)) <= 8
                && Math.abs(Color.green(pixel) - Color.green(rgb)) <= 8
                && Math.abs(Color.blue(pixel) - Color.blue(rgb)) <= 8;
        assertTrue(String.format("pixel %d,%d is %06x, not %06x", x, y, pixel & 0xffffff, rgb), close);
    }
}
