package com.ralrozo.an.wordswipe;

import android.graphics.Canvas;

import game.menu.BitmapCache;
import game.menu.Screen;

/**
 * The praise banner shown after a quick find: one band of the banner image grows from half size
 * to full size in the middle of the screen, stays a moment and goes. active is true while it is
 * showing.
 */
public class PraiseBanner
{
	static final int	GROW_MILLIS	= 200;
	static final int	SHOW_MILLIS	= 1000;
	
	static boolean		active;
	
	long				elapsedMillis;
	
	public void play()
	{
		elapsedMillis = 0;
		active = true;
	}
	
	/**
	 * Draws the source band (srcX, srcY, srcWidth, srcHeight) of the image at up to width by
	 * height, centred on the screen. The time comes from the frame delay, like the other
	 * animations.
	 */
	public void draw(Canvas g, int resId, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight)
	{
		if (!active)
			return;
		
		// The scale goes from 0.5 to 1 over the first 200 ms: at 100 ms it is 0.75.
		float scale = elapsedMillis < GROW_MILLIS ? 0.5f + 0.5f * elapsedMillis / GROW_MILLIS : 1;
		float w = width * scale;
		float h = height * scale;
		BitmapCache.drawRegionFiltered(g, resId, (Screen.getScreenWidth() - w) / 2, (Screen.getScreenHeight() - h) / 2, w, h, srcX, srcY, srcWidth, srcHeight, true);
		
		// Time advances after drawing, so the first frame is at half size and the banner lasts
		// until 1000 ms of frame delays add up.
		elapsedMillis += Screen.getFrameDelay();
		if (elapsedMillis >= SHOW_MILLIS)
			active = false;
	}
}
