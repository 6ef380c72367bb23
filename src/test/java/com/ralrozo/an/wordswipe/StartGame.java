package com.ralrozo.an.wordswipe;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

import game.menu.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start command of the README: starts the game's activity under Robolectric, plays the part of
 * its surface (the callbacks, then frames about 16 ms apart) until the main menu shows, and writes
 * that screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    /** Starts the activity and draws frames until the splash has given way to the main menu. */
    static Bitmap showMainMenu(MyWordSearchActivity activity) throws InterruptedException {
        GameView view = activity.gameView;
        Bitmap screen = Bitmap.createBitmap((int) MyWordSearchActivity.screenWidth,
                (int) MyWordSearchActivity.screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // Stops when the menu is current and the screen id is 0, or after 1000 frames, about 16 s.
        // The caller gets the last frame either way.
        for (int i = 0; i < 1000 && !(view.screen == view.menu && Screen.getScreenId() == 0); i++) {
            Thread.sleep(16);
            // Frames are drawn here directly, and idling the main looper runs whatever the frame
            // posted.
            view.drawFrame(canvas);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void start() throws Exception {
        MyWordSearchActivity activity = Robolectric.buildActivity(MyWordSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.gameView).getFakeSurfaceHolder();
        // The fake holder does not fire its callbacks itself, so the surface's creation is played
        // by hand.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap screen = showMainMenu(activity);
        // The surface is destroyed before writing, as a real one would be when the activity goes
        // away.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // A relative path: the target directory must already exist, or the stream throws
        // FileNotFoundException.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started MyWordSearchActivity on a " + screen.getWidth() + "x" + screen.getHeight()
                + " screen: splash, then the main menu (screen " + Screen.getScreenId() + "); wrote "
                + out.getAbsolutePath());
    }
}
