/*
 * Hosts the game on a SurfaceView whose RenderThread calls drawFrame with a locked canvas. Frames
 * show the loading screen until loading is false, the bar is full and LoadingScreen's countdown
 * has stopped. After that, drawFrame applies any screen switch requested through setMsgId, then
 * draws the current screen and the cross-promo layer. loadScreens must finish first, since it
 * builds the menu, the game screen, the bitmaps and the privacy button, and it queues the first
 * switch to the menu. Touches reach CrossPromo first, then the current screen, then the privacy
 * button on screen id 6.
 */
package com.ralrozo.an.wordswipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;

import game.menu.BitmapCache;
import game.menu.MainScreen;
import game.menu.MenuButton;
import game.menu.Renderer;
import game.menu.Screen;

public class GameView extends SurfaceView implements
        SurfaceHolder.Callback, Renderer, IGT_Ad_IntsDataHelper.IGT_IntsAdListener {

    RenderThread renderThread = null;
    /**
     * Static and shared: it is true from construction until loadScreens returns. During that time
     * frames show the loading screen and touches are dropped.
     */
    public static boolean loading;
    MainScreen menu;
    WordSwipeGameView game;
    long prevTime;
    long currentTime;
    Screen screen;
    Bitmap waveBitmap;
    /**
     * True until the first switch to the menu completes, so that first switch skips handler
     * message 2.
     */
    static boolean firstRun;
    static int waveY;
    static long frameDelta;
    /**
     * X offsets of the lower wave tiles, which scroll left. upperWaveX holds the upper tiles,
     * which scroll right.
     */
    float[] waveX = new float[3];
    float[] upperWaveX = new float[3];
    Bitmap sideBitmap;
    Renderer callback;
    boolean adShown;
    MenuButton privacyButton;
    LoadingScreen loadingScreen;
    boolean started;

    public void registerAdListener() {
        Ad_Handler.ad_ints_skip_setIgtAdListener(this);
    }

    /**
     * Places the tiles 256 scaled pixels apart starting from x = 10. With unit scale the lower row
     * gets 10, -246, -502 and the upper row 10, 266, 522.
     */
    private void initWaveOffsets() {
        waveY = Screen.scaleHeightRounded(160);
        int x = Screen.scaleWidthRounded(10);
        for (int i = 0; i < waveX.length; i++) {
            waveX[i] = x;
            x -= Screen.scaleWidthRounded(256);
        }
        x = Screen.scaleWidthRounded(10);
        for (int i = 0; i < upperWaveX.length; i++) {
            upperWaveX[i] = x;
            x += Screen.scaleWidthRounded(256);
        }
    }
    private static boolean unusedFlag;

    public GameView(Context context) {
        super(context);
        getHolder().addCallback(this);
        renderThread = new RenderThread(getHolder(), this, false);
        WordSwipeGameView.loading = false;
        unusedFlag = false;
        GameView.loading = true;
        firstRun = true;
        currentTime = System.currentTimeMillis();
        loadingScreen = new LoadingScreen(context);
        adShown = false;
        started = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder sh) {
        MyWordSearchActivity.handler.sendEmptyMessage(8);
    }

    @Override
    public void surfaceChanged(SurfaceHolder sh, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder sh) {
        MyWordSearchActivity.handler.sendEmptyMessage(9);
    }

    @Override
    public void IntsAdClosed() {
        // Both ad-closing callbacks stop the loading countdown, which drawFrame waits on before
        // leaving the loading screen, and then show the banner.
        LoadingScreen.countingDown = false;
        Ad_Handler.ad_ban_showAdView();
    }

    @Override
    public void IntsBgScrClose() {
        LoadingScreen.countingDown = false;
        Ad_Handler.ad_ban_showAdView();
    }

    public void drawFrame(Canvas c) {
        prevTime = currentTime;
        currentTime = System.currentTimeMillis();
        frameDelta = currentTime - prevTime;
        Screen.setFrameDelay(frameDelta);
        if (loading || !loadingScreen.barFull || LoadingScreen.countingDown) {
            loadingScreen.draw(c);
            // started is set after the first loading frame, so message 6 goes out on the second
            // loading frame at the earliest. adShown limits it to once per view.
            if (started && !adShown) {
                MyWordSearchActivity.handler.sendEmptyMessage(6);
                adShown = true;
            }
            started = true;
        } else {
            applyMessageState();
            screen.onDraw(c, getContext());
            CrossPromo.draw(Screen.getScreenId(), c);
        }
        BitmapCache.drawTooltip(c);
        // Once loading is over, frames are slowed by a 200 ms sleep whenever Screen.active is
        // false or screen id 67 or 68 is current.
        if (!loading && loadingScreen.barFull && !LoadingScreen.countingDown
                && (!Screen.active || Screen.getScreenId() == 67 || Screen.getScreenId() == 68)) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        if (Screen.getScreenId() == 6) {
            privacyButton.draw(c);
        }
    }

    /**
     * Joins the render thread, retrying after each interrupt. It returns only once run() leaves
     * its loop, so renderThread.state must first be set to something other than 1.
     */
    public void waitForRenderThread() {
        boolean retry = true;
        while (retry) {
            try {
                renderThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    public void applyMessageState() {
        // 302 switches to the game screen, 303 back to the menu; afterwards the state is idle (301)
        switch (Renderer.GAME_STATE.value) {
            case 302:
                // screen is nulled during the swap. onTouchEvent skips a null screen, so it cannot
                // reach a half-switched one.
                screen = null;
                System.gc();
                game.loadImages();
                menu.recycle();
                CrossPromo.release();
                screen = game;
                screen.onEnter(getContext());
                MyWordSearchActivity.getHandler().sendEmptyMessage(4);
                break;
            case 303:
                screen = null;
                CountdownTimer.paused = false;
                if (!firstRun) {
                    MyWordSearchActivity.getHandler().sendEmptyMessage(2);
                }
                System.gc();
                menu.prepare();
                CrossPromo.preloadImages();
                game.unloadImages();
                MyWordSearchActivity.getHandler().sendEmptyMessage(3);
                screen = menu;
                MyWordSearchActivity.getHandler().sendEmptyMessage(4);
                if (firstRun) {
                    firstRun = false;
                }
                break;
        }
        // Every state, handled or not, falls back to 301, so each request is acted on only once.
        Renderer.GAME_STATE.value = 301;
    }

    //VIEW HANDLE TOUCH
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if (!loading && !LoadingScreen.countingDown) {
            CrossPromo.onTouch(me);
            if (CrossPromo.isExitShown()) {
                return true;
            }
            // Copied to a local because the render thread may null screen in applyMessageState
            // between the check and the call.
            Screen current = screen;
            if (!loading && current != null) {
                current.onTouch(me);
            }
            if (Screen.getScreenId() == 6) {
                if (me.getAction() == MotionEvent.ACTION_DOWN) {
                    privacyButton.handleTouch((int) me.getX(), (int) me.getY(), 6);
                }//send the message so the button know it is pressed down
                if (me.getAction() == MotionEvent.ACTION_UP) {
                    privacyButton.handleTouch((int) me.getX(), (int) me.getY(), 5);
                }//send the message so the button knows it has been clicked
            }
        }

        return true;
    }

    /**
     * Records a requested switch (302 or 303). It takes effect on the next drawFrame that gets
     * past the loading screen.
     */
    public void setMsgId(int state) {
        Renderer.GAME_STATE.value = state;
    }

    /**
     * Smallest entry of a non-empty array. maxOf below is its counterpart; both recycle wave
     * tiles.
     */
    private float minOf(float[] arr) {
        float minVal = arr[0];
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] < minVal) {
                minVal = arr[i];
            }
        }
        return minVal;
    }

    private float maxOf(float[] arr) {
        float maxVal = arr[0];
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > maxVal) {
                maxVal = arr[i];
            }
        }
        return maxVal;
    }

    @Override
    public void render(Canvas c, long delta) {
        // The scroll step is one unscaled pixel per 20 ms of frame time, rounded, scaled and at
        // least 1. For example, a 50 ms frame gives round(2.5) = 3.
        int step = Math.round(delta / 20.0f);
        step = Screen.scaleWidthRounded(step);
        if (step < 1) {
            step = 1;
        }
        for (int i = 0; i < waveX.length; i++) {
            c.drawBitmap(waveBitmap, waveX[i], waveY, null);
            waveX[i] -= step;
            // A lower tile fully off the left edge jumps to the right end. With unit scale and
            // step 1, the first frame moves -502 to -503, which becomes 9 + 256 = 265.
            if (waveX[i] <= Screen.scaleWidthRounded(256) * -1) {
                waveX[i] = maxOf(waveX) + Screen.scaleWidthRounded(256);
            }
        }
        for (int i = 0; i < upperWaveX.length; i++) {
            c.drawBitmap(waveBitmap, upperWaveX[i], waveY - Screen.scaleHeightRounded(10), null);
            upperWaveX[i] += step;
            // An upper tile reaching the right edge jumps 256 scaled pixels left of the leftmost
            // tile, so the row stays gap-free.
            if (upperWaveX[i] >= Screen.getScreenWidth()) {
                upperWaveX[i] = minOf(upperWaveX) - Screen.scaleWidthRounded(256);
            }
        }
        c.drawBitmap(sideBitmap, Screen.scaleWidthRounded(-6), 0, null);
        c.drawBitmap(sideBitmap, Screen.getScreenWidth() - (sideBitmap.getWidth() - Screen.scaleWidthRounded(10)), 0, null);
    }

    /**
     * Must run before loading is cleared. Requesting state 303 here makes the first frame after
     * loading switch to the menu.
     */
    public void loadScreens(Context context) {
        this.loading = true;
        Screen.setScreenId(0);
        BitmapCache.init(context);
        this.setMsgId(303);
        menu = new MainScreen(context);
        game = new WordSwipeGameView(context);
        callback = this;
        menu.setCallback(callback);
        waveBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.m_text);
        waveBitmap = Bitmap.createScaledBitmap(waveBitmap, Screen.scaleWidthRounded(256), Screen.scaleHeightRounded(128), true);
        sideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.g_sidewood);
        sideBitmap = Bitmap.createScaledBitmap(sideBitmap, Screen.scaleWidthRounded(45), (int) Screen.getScreenHeight(), true);
        initWaveOffsets();
        CrossPromo.init(null, context, -200, 150, 270, 90, (int) MyWordSearchActivity.screenWidth, (int) MyWordSearchActivity.screenHeight);
        if (!LoadingScreen.countingDown) {
            Ad_Handler.ad_ban_showAdView();
        }
        privacyButton = new MenuButton(context, R.drawable.btn_privacypolicy, 0);
        privacyButton.setSelectable(true);
        privacyButton.setDestRect(Screen.scaleWidthRounded(130), Screen.scaleHeightRounded(370), Screen.scaleWidthRounded(65), Screen.scaleHeightRounded(25));
        privacyButton.setClickListener(new ShowPopupListener(this));
        this.loading = false;
    }

    @Override
    public void IntsAdDisplayed() {
    }

    @Override
    public void IntsStartUpAdSkiped() {
    }

    @Override
    public void IntsBgScrStart() {
    }
}
