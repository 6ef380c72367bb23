/*
 * Draws the startup screen and counts launches in shared preferences. The first three launches
 * animate the logo from a two-row sprite sheet; later launches reveal a finished logo through a
 * widening rounded clip. draw advances a two-phase sequence each frame. Phase 0 steps a frame
 * counter after a 700 ms hold until it reaches 16, then decodes the tagline. Phase 1 bounces a dot
 * and reveals the tagline left to right; once the bar is full, it runs a countdown that fills the
 * LOADING text over 12 seconds and then calls Ad_Handler. The text appears only while the static
 * countingDown flag is true, and the constructor clears that flag.
 */
package com.ralrozo.an.wordswipe;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ralrozo.an.adlibrary2.Ad_Handler;

import game.menu.Screen;

public class LoadingScreen {

	
	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	long startTime = 0;
	BitmapFactory.Options decodeOptions;
	
	
	boolean firstLaunches;
	
	Bitmap logoBitmap;
 
	Bitmap dotBitmap;
	
	Paint bitmapPaint;
	
	/**
	 * These initializers read MyWordSearchActivity's screen size, so it must be set before
	 * construction. They run in declaration order, so logoHeight and dotX can use logoWidth.
	 */
	float logoWidth = scaleWidth(160);
 
	float logoHeight = logoWidth/2; 
	
	float dotSize = scaleWidth(16);
	
	float dotX = MyWordSearchActivity.screenWidth/2 - logoWidth/2 +scaleWidth(3);
	
	float dotY = MyWordSearchActivity.screenHeight/2 - logoHeight + scaleHeight(14);
	
	long holdStart;   
	
    Bitmap taglineBitmap;
	
	Rect logoRect;
	
	float waveAngle;
	short phase;
	float spriteFrame;
	
	float barProgress;
	float dotProgress;
	boolean barFull;
	float arcAngle;  
	
	Path clipPath;
	
	Path wavePath;
	float wavePhase;
	Rect textBounds;
	static boolean countingDown=false;
	Paint textStrokePaint;
	Paint textFillPaint;
	
	
	public LoadingScreen(Context context) {
		this.context = context;
		// Set up our SharedPreferences file to keep track of how many times
		// we've already launched.  The logo is shown as a sprite animation
		// for the first three launches, after which time the final logo
		// is revealed instead.
		prefs = context.getSharedPreferences("LOADING_LAUNCH_COUNT", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		int launchCountValue = prefs.getInt("key_loading_launches_count", 0);
		prefsEditor.putInt("key_loading_launches_count", ++launchCountValue);
		prefsEditor.commit();

		// Decodes at the bitmap's own pixel size, without density scaling, in RGB_565, which has
		// no alpha channel.
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPurgeable = true;
		decodeOptions.inSampleSize = 1;
		decodeOptions.inScaled = false;
		decodeOptions.inDensity = 0;  
		decodeOptions.inDither = false;
		
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// The pre-increment means the new count is both stored and compared. A stored 3 becomes 4,
		// so firstLaunches is false from the fourth launch on.
		firstLaunches = (launchCountValue <= 3);
		if (firstLaunches) {
			logoBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.logosprite,
					decodeOptions
					);
		} else {
			logoBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.logofinal,
					decodeOptions
					);
		}
		 
		dotBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.dot,
				decodeOptions
				);
		
		bitmapPaint = new Paint();
		bitmapPaint.setFilterBitmap(true);
		
		holdStart = 0; 
		startTime = 0;
		spriteFrame = 0;
		phase = 0;
		barProgress = 0;
		dotProgress = 0;
		barFull = false;
		arcAngle = 0;
		
		clipPath = new Path();

		wavePath = new Path();
		wavePhase = 0; 
		
		textBounds = new Rect();

		
		textStrokePaint = new Paint();
		textStrokePaint.setStyle(Style.STROKE);
		textStrokePaint.setColor(Color.rgb(153, 104, 13));
		textStrokePaint.setTextSize(scaleWidth(20));
		
		textStrokePaint.setTextAlign(Align.CENTER);
		textStrokePaint.setFilterBitmap(true);	
		textStrokePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Aclonica.ttf")); 
		textStrokePaint.setStrokeWidth(scaleWidth(0.6f));
		textStrokePaint.setAntiAlias(true);
		
		
		textFillPaint = new Paint();
		textFillPaint.setStyle(Style.FILL);
		textFillPaint.setColor(Color.rgb(238, 173, 55));
		textFillPaint.setTextSize(scaleWidth(20)); 
		textFillPaint.setTextAlign(Align.CENTER);
		textFillPaint.setAntiAlias(true);
		textFillPaint.setFilterBitmap(true);	
		textFillPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Aclonica.ttf")); 
		
		// Measures the 10-character LOADING... text once; drawLoadingText places the wave clip
		// from these bounds.
		textFillPaint.getTextBounds("LOADING...",0,10, textBounds);
		
		logoRect = new Rect();
		// Centres the logo horizontally, with its bottom edge on the screen's vertical centre.
		logoRect.left = (int)(MyWordSearchActivity.screenWidth/2 - logoWidth/2);
		logoRect.top = (int)(MyWordSearchActivity.screenHeight/2 - logoHeight);
		logoRect.right = (int)(logoRect.left + logoWidth);
		logoRect.bottom = (int)(logoRect.top + logoHeight);
		countingDown = false;
	}
	
	/**
	 * startTime is taken on the first call, which comes on the first frame the bar is full, so the
	 * 12 seconds count from there. While counting down, elapsed time maps to a percent: 6000 ms
	 * gives 50. Past 12000 ms it clears the flag, calls the skip handler and draws at 100, which
	 * drawLoadingText caps at 98.
	 */
	private void  drawAdCountdown(Canvas canvas)
	{
		if (startTime==0)
			startTime = System.currentTimeMillis();
	    
		 
		if (countingDown) {
		 
			long elapsedTime =  (System.currentTimeMillis()-startTime);
			float elapsedPercent = elapsedTime*100f/12000f;
			if (elapsedTime>12000)
			{
				countingDown=false; 
				Ad_Handler.ad_ints_skip_butClicked(true);
				elapsedPercent=100;
			}
			drawLoadingText(canvas,elapsedPercent);
		}
		
			
		
	}
	private static float scaleHeight(float i) {
		return i * MyWordSearchActivity.screenHeight/ 480f;
	}
	
	public void draw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		
		if (firstLaunches) {
			// the sprite sheet holds 8 frames per row in two rows
			float u0 = 0,v0 = 0;
			// Truncates to a frame index; frames 8 to 15 come from the lower row. Frame 10 gives f
			// = 2, v0 = 0.5 and u0 = 0.25, so the source is x 25% to 37.5% and y 50% to 100% of
			// the sheet.
			float f = (int)spriteFrame;
			if (f >= 8) {
				f -= 8;
				v0 = 0.5f;
			}
			u0 = f / 8f;
			canvas.drawBitmap(logoBitmap,
					new Rect(
							(int)(logoBitmap.getWidth()*u0),
							(int)(logoBitmap.getHeight()*v0),
							(int)(logoBitmap.getWidth()*(u0+0.125f)),
							(int)(logoBitmap.getHeight()*(v0+0.5))),
							logoRect,
							bitmapPaint);

		} else {
					
			// Grows 90 degrees per 2000 units of accumulated frame delay and stops at 90, where
			// the clip spans the full width.
			arcAngle += 90f / 2000f * Screen.getFrameDelay();
			
			if (arcAngle > 90) {
				arcAngle = 90;
			}
			
			updateArc();
			
			canvas.save();
			
			canvas.clipPath(clipPath);
			canvas.drawBitmap(logoBitmap, new Rect(0, 0, logoBitmap.getWidth(), logoBitmap.getHeight()), logoRect,bitmapPaint);
			
			canvas.restore();
		}

		// Phase 0 runs for both logo paths, so on later launches spriteFrame also serves as the
		// timer before phase 1.
		switch (phase) {
			case 0:
			{
				
				float dt = 1f / 60f * Screen.getFrameDelay();
				
				if (holdStart == 0) {
					holdStart = System.currentTimeMillis();
				}
				long heldMillis = System.currentTimeMillis() - holdStart;
				if (heldMillis > 700) {
					spriteFrame += dt;
				}
				// Clamping to 15 keeps the last drawn frame on the sheet. The tagline bitmap is
				// decoded only here, before phase 1 draws it.
				if (spriteFrame >= 16) {
					spriteFrame = 15;
					taglineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tagline, decodeOptions);
					phase = 1;
				}
				break;
			}
			case 1:
			{
				// The clamp happens before drawing, so the tagline source width never exceeds the
				// bitmap. Once the bar is full, the countdown is drawn every frame.
				if (barProgress > 96) {
					barProgress = 96;
					barFull = true;
					drawAdCountdown(canvas);
				}
				

				
				// The offset is computed before dotProgress advances and is subtracted from dotY,
				// so the dot bounces upward. dotProgress stops at 10, by which point the bounce
				// has decayed to near zero.
				float springOffset = scaleHeight(dampedWave(dotProgress));
				
				dotProgress += Screen.getFrameDelay() / 900f;
				if (dotProgress > 10) {
					dotProgress = 10;
				}
				
				
				canvas.drawBitmap(dotBitmap, new Rect(0, 0, dotBitmap.getWidth(), dotBitmap.getHeight()), new Rect((int)(dotX), (int)(dotY - springOffset), (int)(dotX + dotSize), (int)(dotY +dotSize - springOffset)),bitmapPaint);
				
				
				canvas.drawBitmap(taglineBitmap, new Rect(0, 0, (int) (taglineBitmap.getWidth() * (barProgress / 96f)), taglineBitmap.getHeight()),new RectF(scaleWidth(80), logoRect.bottom , scaleWidth(240), logoRect.bottom +scaleHeight(16) ),bitmapPaint);
								
				
				
				
				
				barProgress += Screen.getFrameDelay() / 12f;
				
		 
			}
		}
		
		
	}  
	
	
	private static float scaleWidth(float i) {
		return i * MyWordSearchActivity.screenWidth/ 320f;
	}
	
	/**
	 * Gives the bounce height in design units: |sin(4πt)|·50/e^(2t) for the input t. At t = 0.125
	 * it gives 50/e^0.25 ≈ 38.9, and it is zero at every multiple of 0.25.
	 */
	public float dampedWave(float t) {
		t *= 2;
		return (float) Math.abs(Math.sin(2 * Math.PI * t) * 50 / Math.exp(t));
	}
	
	/**
	 * Builds the reveal clip, a rounded rectangle starting 5 design units from the left. Its width
	 * is the full 320-unit screen width times sin(arcAngle), and it extends 12% of the logo height
	 * above and below the logo. At 30 degrees it covers half the width.
	 */
	private void updateArc() {
		float left = scaleWidth(5);
		float top = logoRect.top- logoHeight*0.12f;
		float right = scaleWidth(320) * (float) Math.sin(Math.toRadians(arcAngle)) + left;
		float bottom = logoRect.bottom+ logoHeight*0.12f;
		
		RectF boundingOval = new RectF(left, top, right, bottom);
		
		clipPath.reset();
		clipPath.addRoundRect(boundingOval, scaleWidth(35), scaleHeight(35), Path.Direction.CW);
	}
	
	/**
	 * The fill is clipped to the wave, so it shows only below the water line, while the outline is
	 * drawn unclipped. percent is capped at 98.
	 */
	private void drawLoadingText(Canvas canvas, float percent) {
		
		if (percent > 98) {
			percent = 98;
		}

		float x = scaleWidth(160) - textBounds.width()/1.8f;
		float y = scaleHeight(420) - textBounds.height();
		buildWavePath(x, y, textBounds.width(), textBounds.height(), percent);
		
		canvas.save();
		
		canvas.clipPath(wavePath);
		
		
		canvas.drawText("LOADING...", scaleWidth(160),scaleHeight(420),  textFillPaint);
		canvas.restore();
		
		canvas.drawText("LOADING...", scaleWidth(160), scaleHeight(420), textStrokePaint);
	}
	/**
	 * The water level rises from the text bottom at 0% toward its top: waterY = y +
	 * height·(100−percent)/100. After the first step, each loop step adds a quadratic segment two
	 * steps wide, with control and end points on a sine of amplitude 1.8 design units sampled 15
	 * degrees apart. The loop continues while angle is below 3440 or dx has not passed the right
	 * edge, then closes the shape down to the text bottom. waveAngle advances on each call, so the
	 * wave moves.
	 */
	private void buildWavePath(float x, float y, float width, float height, float percent) {
		wavePath.reset();
		
		float amplitude =scaleHeight( 1.8f);
		float step = scaleWidth(1.2f);
		int angle = 0;
		
		waveAngle %= 360;
		
		float waterY = y + height * (100 - percent) / 100;
		
		float dx = x, dy = waterY, ddy;
		
		for (angle = (int)waveAngle; (angle < 3440) || (dx <= x + width); angle += 30) {
			if (angle == (int)waveAngle) {
				wavePath.moveTo(dx, dy);
			} else {
				dy = waterY + (float) Math.sin(Math.toRadians(angle)) * amplitude;
				ddy = waterY + (float) Math.sin(Math.toRadians(angle + 15)) * amplitude;
				dx += step;
				wavePath.quadTo(dx, dy, dx + step, ddy);
				dx += step;
			}
		}
		
		wavePath.lineTo(dx, y + height);
		wavePath.lineTo(x, y + height);
		wavePath.close();
		
		waveAngle += Screen.getFrameDelay() * 3f / 25f;
	}
}
