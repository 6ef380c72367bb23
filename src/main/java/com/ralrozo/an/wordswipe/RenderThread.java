/*
 * Drives GameView's drawing while state is 1. Each pass locks the holder's canvas, lets drawFrame
 * paint it and posts it, then sleeps 1 ms. With the static holdCanvas set, a drawn canvas stays
 * locked and later passes skip drawing. Setting state to any other value ends the loop after the
 * current pass.
 */
package com.ralrozo.an.wordswipe;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RenderThread extends Thread {
    public SurfaceHolder holder;
    boolean canvasLocked;
    private GameView gameView;
    int state = 1;
    private static boolean holdCanvas;

    public RenderThread(SurfaceHolder holder, GameView gameView, boolean holdCanvas) {
        super();
        this.gameView = gameView;
        this.holder = holder;
        // Writes the static flag, so the newest thread's setting applies to every instance.
        this.holdCanvas = holdCanvas;
        this.canvasLocked = false;
        this.state = 1;
    }

    protected static void setHoldCanvas(boolean enabled) {
        holdCanvas = enabled;
    }

    @Override
    public void run() {
        while (state == 1) {
            synchronized (holder) {
                Canvas c = null;
                try {
                    if (!canvasLocked) {
                        // lockCanvas can return null while the surface is unavailable. The pass
                        // then draws nothing and retries.
                        c = holder.lockCanvas(null);
                        canvasLocked = c != null;
                        if (c != null) {
                            gameView.drawFrame(c);
                        }
                    }
                } finally {
                    // while the canvas is held it stays locked and is not posted
                    if (c != null && !holdCanvas) {
                        holder.unlockCanvasAndPost(c);
                        canvasLocked = false;
                    }
                }
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException ex) {
                Logger.getLogger(RenderThread.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
        }
    }
}
