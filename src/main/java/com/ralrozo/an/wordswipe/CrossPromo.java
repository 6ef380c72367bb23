/*
 * A static controller for a promotional ad and an exit-confirmation dialog, laid out in a 320x480
 * design space that toScreenX and toScreenY scale to device pixels. init must run first: it resets
 * every shared field and builds the paints, the four dialog buttons, the slider button and a new
 * CrossPromoView. draw runs once per frame and clears every button's selectable flag; only while
 * exitShown is set does it paint the dialog and re-enable that dialog's buttons. onTouch enables
 * the buttons the current state allows, forwards down and up events to them, then handles presses
 * on the ad. The volatile drawing and touching flags make draw and onTouch wait for each other
 * across threads.
 */
package com.ralrozo.an.wordswipe;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Scroller;

import ads.crosspromo.CrossPromoView;
import app.nav.AnalyticsHelper;
import game.menu.BitmapCache;
import game.menu.MenuButton;
import game.menu.Screen;

public class CrossPromo {
	private static float swipeDistance = 0;
	private static float swipeThreshold =20;
	public static CrossPromoView adView = null;

	/**
	 * init clears armed and swiping, and so does any touch while the exit dialog is shown; onTouch
	 * reads them to decide whether a slider release opens the ad and whether a miss counts.
	 */
	static boolean armed = false;
	static boolean swiping = false;

	static boolean exitShown = false;
	private static boolean pressed = false;

	private static MenuButton exitButton= null;
	private static MenuButton exitCancelButton= null;
	private static MenuButton tryNowButton= null;
	private static MenuButton moreIgtButton= null;

	private static RectF adBounds = null;


	private static Paint fillPaint = null;
	private static Paint strokePaint = null;
	private static Typeface gameFont = null;

	/**
	 * drawOutlinedText paints on this canvas; draw replaces it with the frame's canvas before
	 * calling drawExitDialog.
	 */
	private static Canvas canvas=null;
	static android.content.Context context=null;
	public  static boolean isExitShown() {
		return exitShown;
	}
	/**
	 * Loads the images used by the exit dialog into our BitmapCache object
	 * so that they are available when the dialog is drawn.
	 */
	public static void preloadImages() {
		BitmapCache.preload(R.drawable.exit_screen);
		BitmapCache.preload(R.drawable.crosspromo_bg);
		BitmapCache.preload(R.drawable.title);
	}

	public static void setExitShown(boolean b) {
		exitShown = b;
	}


	static int sliderWidth;
	static int sliderHeight;


	/**
	 * Only ACTION_DOWN, passed as 6, and ACTION_UP, passed as 5, reach the four dialog buttons;
	 * move and all other actions are dropped. onTouch sets the selectable flags before calling
	 * this, so the buttons see the current screen's state.
	 */
	private static void forwardTouch(int x,int y,int action )
	{

		if(action == MotionEvent.ACTION_DOWN)
		{
			exitButton.handleTouch(x,y,  6);
			exitCancelButton.handleTouch(x,y,  6);
			tryNowButton.handleTouch(x,y,  6);
			moreIgtButton.handleTouch(x,y,  6);
		}
		else if(action == MotionEvent.ACTION_UP)
		{
			exitButton.handleTouch(x,y,  5);
			exitCancelButton.handleTouch(x,y,  5);
			tryNowButton.handleTouch(x,y,  5);
			moreIgtButton.handleTouch(x,y,  5);
		}
	}


	/**
	 * x, y, width and height give the slider's rectangle in design units. deviceWidth and
	 * deviceHeight set the scale used by every toScreen call, and both also go into the ad
	 * request.
	 */
	public static void init(Canvas c,android.content.Context mContext,int x,int y  ,int width,int height,int deviceWidth,int deviceHeight) {

		context = mContext;
		dismissed = false;
		freeze = false;
		adClicked = false;

		swipeDistance=0;
		swipeThreshold =20;
		adView = null;
		exitShown = false;
		armed = false;
		swiping = false;
		pressed = false;
		scroller = null;
		missCount = 0;


		sliderButton = null;
		exitButton= null;
		exitCancelButton= null;
		tryNowButton= null;
		moreIgtButton= null;
		canvas=null;
		adBounds = null;
		fillPaint = null;
		strokePaint = null;
		gameFont = null;


		drawing =false;
		touching=false;


		canvas=c;




		fillPaint = new Paint();
		strokePaint = new Paint();
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);

		gameFont = Typeface.createFromAsset(context.getAssets(), "Aclonica.ttf");

		sliderX = x;
		sliderY = y;


		sliderWidth = width;
		sliderHeight = height;
		screenWidth = deviceWidth;
		screenHeight = deviceHeight;
		scroller = new Scroller(context);


		adBounds = new RectF();

		// The fields were nulled above, so this branch always runs and the buttons are rebuilt on
		// each init. tryNow and moreIgt share one rectangle, and whether an ad is available
		// decides which of the two is active.
		if(exitButton== null|| exitCancelButton== null|| tryNowButton== null|| moreIgtButton== null)
		{
			exitButton =  new MenuButton(context,R.drawable.btn_exit, 0);
			exitButton.setDestRect(toScreenX (10), toScreenY(288), toScreenX(76), toScreenY(36));
			exitCancelButton =  new MenuButton(context,R.drawable.btn_exitcancel, 0);
			exitCancelButton.setDestRect(toScreenX(234), toScreenY(288), toScreenX(76), toScreenY(36));
			tryNowButton =  new MenuButton(context,R.drawable.btn_trynow, 0);
			tryNowButton.setDestRect(toScreenX(96), toScreenY(278), toScreenX(128), toScreenY(56));
			moreIgtButton =  new MenuButton(context,R.drawable.btn_moreigt, 0);
			moreIgtButton.setDestRect(toScreenX(96), toScreenY(278), toScreenX(128), toScreenY(56));
		}


		exitButton.setClickListener(new FinishActivityListener());
		exitCancelButton.setClickListener(new ExitCancelListener());
		tryNowButton.setClickListener(new HidePromoListener());
		moreIgtButton.setClickListener(new MoreGamesListener());





		if(sliderButton==null)
		{
			sliderButton =  new MenuButton(context,R.drawable.newgame_slider_hd, 0);
			sliderButton.setDestRect(toScreenX (sliderX), toScreenY(sliderY), toScreenX(sliderWidth), toScreenY(sliderHeight));
			sliderButton.setClickListener(new PromoClickListener());




		}



		if (adView==null){
			adView =  new CrossPromoView(context);
			

			// The ad sits 64 units right of and 31 units below the slider origin, and measures
			// 180x40 units.
			adView.init(context,  toScreenX(sliderX+64),toScreenY(sliderY+31), toScreenX(180), toScreenY(40),"http://promo.example/mobileads/crosspromo/crossads.php?device_width="+deviceWidth+"&device_height="+deviceHeight,
					toScreenX(7));

		}
	}



	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static int sliderX = 0;
	private static int sliderY = 0;





	private static int scrollX = 0;
	static boolean adClicked=false;
	static Scroller scroller = null;
	private static int missCount = 0;











	private static boolean dismissed = false;
	private static boolean freeze =false;




	/**
	 * Maps a design x in 0..320 to pixels, rounding to the nearest pixel. On a 720-pixel-wide
	 * screen, 10 gives 10/320*720 + 0.5 = 23.0, which becomes 23.
	 */
	public static int  toScreenX(float x)
	{
		return (int) (x / 320f * screenWidth + 0.5f);
	}

	/**
	 * Does the same for y over a 480-unit height. On a 1280-pixel screen, 288 gives 768.5, which
	 * truncates to 768.
	 */
	public static int  toScreenY(float y)
	{
		return (int) (y / 480f * screenHeight + 0.5f);
	}

	/**
	 * Tests a pixel point against the slider rectangle, with its design-space edges converted to
	 * pixels. The horizontal span starts at scrollX, and every edge is inclusive.
	 */
	private static boolean hitSlider(float xPos, float yPos) {

		if ((xPos >= toScreenX ( scrollX))
				&& (xPos <= toScreenX ( scrollX +
				sliderWidth)) && (yPos >= toScreenY ( sliderY))
				&& (yPos <= toScreenY ( sliderY +  sliderHeight))) {


			return true;
		}

		return false;
	}


	/**
	 * draw and onTouch each set their own flag while they run. Each one spins until the other's
	 * flag is false before setting its own.
	 */
	private static volatile boolean drawing =false;
	private static volatile boolean touching=false;
	public static void draw(int screenId, Canvas canvas1) {


		if (adView==null){

			System.err.println("CROSSPROMO Null");
			return;
		}
		// wait until a touch event running on another thread has been handled
		while(touching )
		{

			try {
				Thread.sleep(3);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		drawing =true;

		canvas=canvas1;

		// Every frame starts with all five buttons unselectable. drawExitDialog re-enables only
		// the buttons it uses, so while the dialog is hidden none stay selectable until onTouch
		// sets them again.
		exitButton.setSelectable(false);
		exitCancelButton.setSelectable(false);
		tryNowButton.setSelectable(false);
		sliderButton.setSelectable(false);
		moreIgtButton.setSelectable(false);


		if (exitShown) {

			drawExitDialog(canvas1);
		} 


		drawing =false;

	}

	/**
	 * When an ad is available, it places the ad at design (70,190), 180x40, over its background
	 * frame, and records the same area in pixels in adBounds for onTouch. Otherwise it shows the
	 * title image. Both branches draw exit and cancel, then either enable tryNow or draw moreIgt,
	 * depending on the ad.
	 */
	private static void drawExitDialog(Canvas canvas) {

		canvas.drawColor(Color.BLACK);

		BitmapCache.draw(canvas,R.drawable.exit_screen, toScreenX(0),toScreenY(155), toScreenX(320),toScreenY(152));
		if (adView != null && adView.hasAdToShow()) {
			adView.setAdBounds( toScreenX(70),toScreenY(190), toScreenX(180),toScreenY(40));

			// RectF.set takes left, top, right and bottom, so the edges here are 70, 190, 250 and
			// 230 design units. setAdBounds, by contrast, receives a width and a height.
			adBounds.set( toScreenX(70),toScreenY (190), toScreenX ( 180+70),
					toScreenY ( 40+190));

			BitmapCache.draw(canvas,R.drawable.crosspromo_bg, toScreenX(66),toScreenY(186), toScreenX(191),toScreenY(50));

			adView.updateShouldShow();  

			adView.draw(canvas);

			drawOutlinedText("* New Acme Game Suggestion for You *", 160, 175, 12, Color.YELLOW, gameFont,
					Align.CENTER, 2, Color.BLACK); 
			drawOutlinedText("Do You want to exit Word Swipe ?", 160, 260, 16, Color.WHITE, gameFont,
					Align.CENTER, 2, Color.BLACK);
		} else {


			BitmapCache.draw(canvas,R.drawable.title, toScreenX(96),toScreenY(190), 
					toScreenX(128),toScreenY(64));
			drawOutlinedText("* Thanks for Playing Word Swipe *", 160, 175, 12, Color.YELLOW, gameFont,
					Align.CENTER, 2, Color.BLACK);
			drawOutlinedText("Do You want to exit Word Swipe ?", 160, 260, 16, Color.WHITE, gameFont,
					Align.CENTER, 2, Color.BLACK);
		}

		exitButton.setSelectable(true);
		exitCancelButton.setSelectable(true);

		exitButton.draw(canvas); 

		exitCancelButton.draw(canvas); 

		if(adView.hasAdToShow()){

			tryNowButton.setSelectable(true);


		}
		else{

			moreIgtButton.setSelectable(true);
			moreIgtButton.draw(canvas); 
		}

	}



	/**
	 * Draws the string twice at the same point, outline first and fill on top, so the lineColor
	 * edge shows around the glyphs. x, y, size and weight are design units; size and weight scale
	 * by screen width, so size 16 on a 720-pixel screen gives a 36-pixel font. It paints on the
	 * static canvas, so it only works after draw has stored the current frame's canvas.
	 */
	private static void drawOutlinedText(String s, float x, float y, int size,
			int fillColor, Typeface face, Align align, float weight, int lineColor) {
		float scale = screenWidth / 320f;
		float scaledTextSize = size * scale;
		fillPaint.setTextSize(scaledTextSize);
		fillPaint.setColor(fillColor);
		fillPaint.setFakeBoldText(true);
		fillPaint.setTypeface(face);
		fillPaint.setTextAlign(align);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStrokeCap(Cap.ROUND);
		strokePaint.setStrokeJoin(Join.ROUND);
		strokePaint.setTypeface(face);
		strokePaint.setStrokeWidth(weight * scale);
		strokePaint.setColor(lineColor);
		strokePaint.setTextAlign(align);
		strokePaint.setAntiAlias(true);
		strokePaint.setTextSize(scaledTextSize);
		int scaledX = (int) (x * screenWidth / 320 + 0.5f);
		int scaledY = (int) (y * screenHeight / 480 + 0.5f);
		canvas.drawText(s, scaledX, scaledY, strokePaint);
		canvas.drawText(s, scaledX, scaledY, fillPaint);
	}
	/**
	 * Acts only on screen 0 or while the exit dialog is up. It waits for any draw in progress and
	 * enables the buttons that state allows, then forwards the event to them. Last it handles the
	 * ad: through the slider on screen 0, and through adBounds in the dialog.
	 */
	public static void onTouch(MotionEvent event) {
		if (Screen.getScreenId() != 0 && !exitShown) {
			return;
		}
		if (adView==null){

			System.err.println("CROSSPROMO Null");
			return;
		}

		// wait until a frame being drawn on another thread is finished
		while(drawing )
		{

			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		touching=true;

		if (Screen.getScreenId() == 0 && !exitShown) {
			if(adView.hasAdToShow())
				sliderButton.setSelectable(true);
		} else if (exitShown) {
			exitButton.setSelectable(true);
			exitCancelButton.setSelectable(true);

			if(adView.hasAdToShow()){

				tryNowButton.setSelectable(true);


			}
			else
				moreIgtButton.setSelectable(true);


		}
		forwardTouch((int)event.getX(),(int)event.getY(),event.getAction()) ; 

		if (Screen.getScreenId() == 0 && !exitShown) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A down outside the ad strip ends any swipe in progress. Every second such miss
				// calls scaleAdPercentage(2.0f) and reloads the ad: the first moves missCount from
				// 0 to 1, and the second reloads and resets it to 0.
				if (!hitAd(event.getX(), event.getY())) {
					armed = false;
					if (swiping) {
						swiping = false;
						swipeThreshold =20;
						swipeDistance =0;
						if (missCount >= 1) {
							adView.scaleAdPercentage(2.0f);
							adView.loadAd(context);
							missCount = 0;
						} else {
							missCount++;
						}

					}
				}
			}
			// The link opens only on an up that follows a down inside the slider while armed
			// (pressed). Nothing sets armed to true.
			if (event.getAction() == MotionEvent.ACTION_UP && armed
					&& hitSlider(event.getX(), event.getY()) && pressed) {
				adView.openAdLink();
				// adClicked limits the two analytics events to once per init, while the link
				// itself opens on every qualifying release.
				if (!adClicked) { 
					AnalyticsHelper.sendEvent(context, "Cross_Promo", "AdClicked",
							"",1);
					Bundle params = new Bundle(); 
					params.putInt("AdClicked", 1);
					MyWordSearchActivity.getAnalytics().logEvent ("Cross_Promo", params); 
							
					adClicked = true;
				}

			}

			// This check comes after the up branch, so one event never both sets pressed and opens
			// the link. Every up clears pressed.
			if (event.getAction() == MotionEvent.ACTION_DOWN && armed
					&& hitSlider(event.getX(), event.getY())) {
				pressed = true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				pressed = false;
			}

		} else if (exitShown) {
			// In the dialog the slider state is dropped. The link opens only on an up inside
			// adBounds that follows a down inside it, and only while an ad is available.
			armed = false;
			swiping = false;
			if (event.getAction() == MotionEvent.ACTION_UP 
					&& adView.hasAdToShow()   
					&& adBounds.contains((int) event.getX(), (int) event.getY())
					&& pressed) {
				adView.openAdLink();
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN && adView.hasAdToShow()   
					 	&& adBounds.contains((int) event.getX(), (int) event.getY())) {
				pressed = true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				pressed = false;
			}
		}
		
		touching=false;

	}


	/**
	 * A pixel hit test on the slider's ad strip, with inclusive edges. The strip runs from sliderX
	 * plus the scroller's final x to 64 units short of the slider's right edge; with sliderX 0,
	 * final x 0 and width 320, it covers design x 0 to 256.
	 */
	private static boolean hitAd(float xPos, float yPos) {
		int left = toScreenX ( sliderX + scroller.getFinalX());
		int right = toScreenX ( (sliderX + scroller.getFinalX() + sliderWidth - 64));
		if (xPos >= left && xPos <= right 
				&& yPos >= toScreenY ( sliderY) && yPos <= toScreenY ( sliderY + sliderHeight)) 
		{
			return true;
		}
		return false;
	}

	public static void release() {

	}

	private static MenuButton sliderButton = null;
}
