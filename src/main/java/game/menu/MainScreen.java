/*
 * Runs a multi-screen Android game menu: one object draws, and routes touches for, whichever
 * screen getScreenId() selects, covering the main menu, the pack list, the level grid, scores, two
 * info pages and level select. The constructor reads one layout asset in a fixed section order,
 * with each section consumed by this class or a child view, and then builds the buttons from the
 * parsed values. onDraw and onTouch both switch on the screen id; raw touches are reduced to down
 * and up codes for buttons, and the raw event is also forwarded to some child views. The current
 * pack and level are static, so listeners and other classes share one selection, and prepare and
 * recycle load and free bitmaps as a pair.
 */
package game.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Relies on Screen for getScreenId(), the scaleWidth and scaleHeight helpers, the frame delay and
 * the static active flag set at the end of onDraw.
 */
public class MainScreen extends Screen{

	/**
	 * Static, so pack and level are shared by every MainScreen and read by other classes through
	 * the static getters.
	 */
	private static int level;
	/**
	 * Used as an index into LevelView.packs by drawLevelButtons and dispatchTouch, so it must be
	 * in range before screen 2 is drawn or touched.
	 */
	private static int pack;
	/**
	 * Static, so every MainScreen shares one LevelView and one ScoreView, and constructing another
	 * MainScreen replaces both.
	 */
	static LevelView levelView;
	LevelSelectView levelSelectView;
	static ScoreView scoreView;
	GameView gameView;
	MainMenuScreen mainMenuScreen;
	
	/**
	 * Drawable resource ids resolved with getIdentifier from file names in the asset;
	 * getIdentifier gives 0 when no drawable of that name exists.
	 */
	private int backgroundId;
	private int levelBackgroundId;
	private int levelButtonImageId;
	private int lockedImageId;
	private int overlayImageId;
	private int tileImageId;
	private int startButtonStyle;
	private int ranksButtonStyle;
	private int statsButtonStyle;
	/**
	 * Tile and grid values are stored already scaled to the screen by parseLevelConfig, so
	 * drawLevelButtons uses them as pixel positions directly.
	 */
	private int tileX, tileY;
	private int tileHeight;
	private int tileWidth;
	int gridStepX;
	int gridStepY;
	int gridStartX;
	int gridStartY;
	/**
	 * Size of each level button on screen, already scaled; static, so every instance shares the
	 * last parsed value.
	 */
	private static int spriteWidth, spriteHeight;
	int textSize;
	/**
	 * Offsets from each grid cell's origin: the label position for the button text and, in
	 * starBarOffsetY, the vertical drop to the star bar.
	 */
	int buttonOffsetX, buttonOffsetY;
	int starBarOffsetY;

	
	/**
	 * Anchor for the pack text on the level grid; paint is center-aligned, so textX is the
	 * horizontal middle of the text, not its left edge.
	 */
	static int textX, textY;
	static Paint paint;
	
	/**
	 * swayX and swayY are scaled to the screen at parse time, while swayRange is kept as read; all
	 * three go to swayAnimator.sway on each main menu frame.
	 */
	float swayX, swayY, swayRange;
	
	/**
	 * Public and static, and rebuilt by every onEnter call; screens 2, 5 and 6 each route touches
	 * to it.
	 */
	public static MenuButton backButton;
	MenuButton startButton;
	MenuButton ranksButton;
	MenuButton moreButton;
	MenuButton statsButton;
	MenuButton emptyButton;
	MenuButton infoButton;
	/**
	 * Holds the nine buttons that onEnter creates, each carrying its own index so its listener
	 * knows which tile was chosen.
	 */
	MenuButton[] levelButtons;
	MenuButton appLinkButton;
	
	/**
	 * Hours that must pass after the last recorded app link click before the reminder is shown
	 * again.
	 */
	int reminderHours;
	
	String fontPath;
	String levelButtonFont;
	
	int levelButtonFontSize;
	
	boolean hasAppLink;
	boolean hasReminder;
	/**
	 * Computed once in the constructor and stays false unless both hasReminder and hasAppLink are
	 * true.
	 */
	boolean reminderDue;
	
	/**
	 * RGB components exactly as read from the layout asset; textColor goes to Color.rgb and the
	 * two tints go to MenuButton.setTint.
	 */
	ColorRgb normalTint = new ColorRgb();
	ColorRgb lockedTint = new ColorRgb();
	ColorRgb textColor = new ColorRgb();
	
	Renderer renderer;
	
	SwayAnimator swayAnimator;
	
	static ImageInfo backButtonInfo = new ImageInfo();
	ImageInfo startButtonInfo = new ImageInfo();
	ImageInfo ranksButtonInfo = new ImageInfo();
	ImageInfo statsButtonInfo = new ImageInfo();
	ImageInfo emptyButtonInfo = new ImageInfo();
	/**
	 * Both stay null unless their flag in the asset is true, which is why every use of them is
	 * guarded by hasAppLink or hasReminder.
	 */
	ImageInfo appLinkButtonInfo;
	ImageInfo reminderInfo;
	ImageInfo infoButtonInfo = new ImageInfo();
	ImageInfo moreButtonInfo = new ImageInfo();
	
	/**
	 * Source rectangles inside the button and overlay images, kept unscaled; each is paired with
	 * the scaled spriteWidth and spriteHeight as the destination size.
	 */
	Bounds normalBounds = new Bounds();
	Bounds lockedBounds = new Bounds();
	Bounds overlayBounds = new Bounds();
	
	private class ColorRgb{
		int red, green, blue;
	}
	
	String appLinkPackage;
	String appLinkUrl;
	
	/**
	 * Timestamp read from the score preferences; it is 0 when nothing has been stored.
	 */
	long appLinkClickedTime;
	
	/**
	 * Phase of the reminder pulse in degrees, kept in [0, 360) by the modulo in drawMainMenu.
	 */
	float pulsePhase;
	
	/**
	 * These setters do no range check, so a caller must pass a pack that indexes LevelView.packs.
	 */
	public static void setLevel( int newLevel ){ level = newLevel; }
	public static void setPack( int newPack ) {pack = newPack; }
	
	public static int getLevel(){ return level; }
	public static int getPack(){ return pack; }
	
	/**
	 * drawMainMenu calls renderer.render on every main menu frame without a null check, so this
	 * must be set before screen 0 is drawn.
	 */
	public void setCallback(Renderer newRenderer){
		
		renderer = newRenderer;
		
	}
	
	/**
	 * The order of steps matters: the three views must exist before loadConfig hands them the
	 * shared reader, and onEnter must follow loadConfig because the buttons are built from parsed
	 * ids and rectangles.
	 */
	public MainScreen(Context context){
		
		gameView = new GameView();
		mainMenuScreen = new MainMenuScreen();

		levelView = new LevelView( context );
		scoreView = new ScoreView( context ); 
		levelSelectView = new LevelSelectView( context );
		
		SoundManager.load(context);
		
		loadConfig( context );
		
		// Pack info is loaded after loadConfig, so LevelView has read its layout section by the
		// time the packs are loaded.
		LevelView.loadPackInfo();
		
		onEnter(context);
		
		gameView.load(context);	
		mainMenuScreen.load(context);
		
		// A stored value of 0 means the link was never clicked, so the elapsed time is the whole
		// current epoch time and the reminder counts as due unless the app is installed.
		appLinkClickedTime = LevelView.scorePrefs.getLong("New App Link Clicked Time", 0);
		
		// Example: with reminderHours 24, the limit is 24*60*60*1000L = 86,400,000 ms, so the
		// reminder is due once more than a day has passed since the stored click and the linked
		// package still has no launch intent.
		if(hasReminder && hasAppLink){
			
			// Check if app is installed
			if(context.getPackageManager().getLaunchIntentForPackage(appLinkPackage) != null)
				reminderDue = false;
			else
				reminderDue = (System.currentTimeMillis()-appLinkClickedTime) > (reminderHours*60*60*1000L) ? true : false;
			
		}

		// Created last; drawMainMenu uses it on every main menu frame.
		swayAnimator = new SwayAnimator(context);
		
	}
	
	/**
	 * Screen 1 drawing is delegated entirely to the shared LevelView.
	 */
	public void drawPacks(Canvas canvas, Context context){
		
		levelView.draw(canvas);
		
	}

	/**
	 * Mirrors prepare(). It frees the menu images, the level select images among them.
	 */
	public void recycle(){
		
		BitmapCache.recycleBitmap( backgroundId );
		BitmapCache.recycleBitmap( levelBackgroundId );
		BitmapCache.recycleBitmap( tileImageId );
		
		// Uses the same guard as prepare and drawMainMenu, because reminderInfo exists only when
		// hasReminder is true.
		if( hasReminder && hasAppLink )
			BitmapCache.recycleBitmap( reminderInfo.imageId );
		
		gameView.pause();
		mainMenuScreen.pause();
		
		scoreView.unloadImages();
		levelView.recycleImages();
		
		levelSelectView.recycleImages();
		
	}

	/**
	 * Counterpart of recycle(). It loads the menu backgrounds, the reminder, the scaled tile and
	 * the level select images.
	 */
	public void prepare(){
		
		// The two backgrounds go through loadBitmap, while the reminder and tile go through
		// preload calls, matching the recycleBitmap calls in recycle.
		BitmapCache.loadBitmap( backgroundId );
		if( hasReminder && hasAppLink )
			BitmapCache.preload( reminderInfo.imageId );
		BitmapCache.loadBitmap( levelBackgroundId );
		
		// The tile is loaded at its screen-scaled size, tileWidth by tileHeight.
		BitmapCache.preloadScaled( tileImageId, tileWidth, tileHeight );
		
		gameView.resume();
		mainMenuScreen.resume();
		
		scoreView.loadImages();
		levelView.loadImages();
		levelSelectView.loadImages();
		
	}

	/**
	 * Maps ACTION_DOWN to type 6 and ACTION_UP to type 5 for dispatchTouch; other actions, such as
	 * moves, reach only the raw-event handlers below.
	 */
	@Override
	public void onTouch(MotionEvent event) {

		// While the MoreGames panel is shown, every touch is dropped before any button or view
		// sees it.
		if(MoreGames.isShown())
			return;
		
		if( event.getAction() == MotionEvent.ACTION_DOWN )
			dispatchTouch( event.getX(), event.getY(), 6 );
		
		if( event.getAction() == MotionEvent.ACTION_UP )
			dispatchTouch( event.getX(), event.getY(), 5 );
		
		switch( event.getAction() ){
				
			default:
				break;
								
		}
		
		// getScreenId() is read again after dispatchTouch, so a click that switches screens sends
		// this same event to the new screen's handler. Screen 3 gets the raw event in
		// levelSelectView here, but the down and up codes in scoreView.
		if( getScreenId() == 6 || getScreenId() == 5 )
			mainMenuScreen.onMotion(event);
		else if( getScreenId() == 1 ){
			
			levelView.onTouchEvent(event);
			
		} else if( getScreenId() == 7 || getScreenId() == 3 ){
			
			levelSelectView.handleTouch(event);
			
		}
		
	}
	
	/**
	 * Draws the level grid for the current pack, one tile per level. Tiles fill three per
	 * row, left to right and then top to bottom.
	 */
	public void drawLevelButtons( Canvas canvas, Context context ){
		
		// Two running cursors: one for the button cell and one for the tile image. Both advance by
		// the same steps, so the tile keeps a fixed offset from its button.
		int tempLevelX = gridStartX;
		int tempLevelY = gridStartY;
		
		int tempTileX = tileX;
		int tempTileY = tileY;
		
		// The level background is stretched to the full screen before anything else, so everything
		// below draws over it.
		BitmapCache.drawFiltered(canvas, levelBackgroundId, 0, 0, Screen.getScreenWidth(), Screen.getScreenHeight(), true);
		
		// The description is shown only if its trimmed length is at least 2; for example, " a "
		// trims to "a" with length 1, so the subtitle is drawn instead.
		if( LevelView.packs[getPack()].description != null && LevelView.packs[getPack()].description.trim().length() > 1)
			canvas.drawText( LevelView.packs[getPack()].description, textX, textY, paint );
		else
			canvas.drawText( LevelView.packs[getPack()].subtitle, textX, textY, paint );
		
		for( int i = 0; i < LevelView.packs[getPack()].levelCount; i++ ){
			
			// The tile is drawn before its button, so the button and star bar appear on top of it.
			BitmapCache.drawAt( canvas,  tileImageId, tempTileX, tempTileY, false );
			
			// The label position is set on every tile, even for locked tiles, whose label is never
			// drawn.
			levelButtons[i].setTextPosition( tempLevelX+buttonOffsetX , tempLevelY+buttonOffsetY );
			
			// Locked tiles use the locked source rectangle and get the overlay drawn over them
			// with no label; unlocked tiles use the normal rectangle and draw their label.
			if( LevelView.packs[getPack()].tiles[i].locked ){
										
				// Set tint here
				levelButtons[i].setLayout( tempLevelX, tempLevelY, spriteWidth, spriteHeight, lockedBounds.x, lockedBounds.y, lockedBounds.width, lockedBounds.height );								
				levelButtons[i].draw(canvas);
				levelButtons[i].setTint( lockedTint.red, lockedTint.green, lockedTint.blue );
				// The overlay is drawn at the button's own cell and size, so it covers the button
				// exactly.
				BitmapCache.drawRegion(canvas, overlayImageId, tempLevelX, tempLevelY, spriteWidth, spriteHeight,  overlayBounds.x, overlayBounds.y, overlayBounds.width, overlayBounds.height);
				
			} else{
				
				// Set tint here
				levelButtons[i].setLayout( tempLevelX, tempLevelY, spriteWidth, spriteHeight, normalBounds.x, normalBounds.y, normalBounds.width, normalBounds.height );
				levelButtons[i].draw(canvas);
				levelButtons[i].setTint( normalTint.red, normalTint.green, normalTint.blue );
				levelButtons[i].drawLabel( canvas );
				
			}
			
			// Both bar widths scale one fifth of a base width by the tile's rating. For example, a
			// filledStarsBounds width of 100 with rating 3 gives a source width of round(100/5*3) = 60.
			int filledSrcWidth = Math.round( LevelView.filledStarsBounds.width/5.0f*LevelView.packs[getPack()].tiles[i].rating );
			int filledWidth = Math.round( LevelView.packs[getPack()].tiles[i].rating*(LevelView.starBarWidth/5.0f) );
			
			// Draw star bar
			BitmapCache.drawRegionFiltered(canvas, LevelView.emptyStarsImage, tempLevelX, tempLevelY+starBarOffsetY, LevelView.starBarWidth, LevelView.starBarHeight, LevelView.emptyStarsBounds.x, LevelView.emptyStarsBounds.y, LevelView.emptyStarsBounds.width, LevelView.emptyStarsBounds.height, true);
			// The destination width is clamped to at least 1. Together with the check below, this
			// means the bar is drawn only when it is wider than one pixel, so a rating of 0 draws
			// nothing.
			if( filledWidth <= 0)
				filledWidth = 1;
			if( filledWidth > 1 )
				BitmapCache.drawRegionFiltered(canvas, LevelView.filledStarsImage, tempLevelX, tempLevelY+starBarOffsetY, filledWidth, LevelView.starBarHeight, LevelView.filledStarsBounds.x, LevelView.filledStarsBounds.y, filledSrcWidth, LevelView.filledStarsBounds.height, true);
			
			
			// Example: at i = 2 the third tile is done, so both cursors return to the left column
			// and move down one gridStepY; tiles 0, 1 and 2 form the first row and 3, 4 and 5 the
			// second.
			if( (i+1)%3 == 0 ){
				
				tempLevelX = gridStartX;
				tempLevelY += gridStepY;
				
				tempTileX = tileX;
				tempTileY += gridStepY;
				
			} else{
				
				tempLevelX += gridStepX;
				tempTileX += gridStepX;
				
			}
			
		}
		
		// Drawn after the grid so it sits on top of any tile it overlaps.
		backButton.draw(canvas);
		
	}
	
	public void drawMainMenu( Canvas canvas, Context context ){		
		
		// Draw order: the background first, then the renderer callback, the buttons, the sway
		// layer, the two child views and finally the reminder, so the reminder appears on top.
		BitmapCache.drawFiltered(canvas, backgroundId, 0, 0, Screen.getScreenWidth(), Screen.getScreenHeight(), true);
		
		// Draw render callback
		renderer.render(canvas, Screen.getFrameDelay());			
		
		startButton.draw(canvas);
		ranksButton.draw(canvas);
		statsButton.draw(canvas);
		
		// The same conditions gate the info and more buttons in dispatchTouch, so a hidden button
		// also ignores touches.
		if(!GameView.isOpened())
			infoButton.draw(canvas);
		
		if(!MainMenuScreen.isAutoScrolling())
			moreButton.draw(canvas);
		
		if( hasAppLink )
			appLinkButton.draw(canvas);
		
		swayAnimator.sway(canvas, swayX, swayY, swayRange, 3.0f);
		canvas.restore();
		
		// Both child views receive half the frame delay, so their animations advance at half the
		// main menu rate.
		gameView.draw(canvas, Screen.getFrameDelay()/2);
		mainMenuScreen.draw(canvas, Screen.getFrameDelay()/2);
		
		// Draw notification
		float currentFrameScale;
		// The phase advances 180 degrees per 1000 units of frame delay; with a delay of 20 it
		// moves 3.6 degrees per frame, so one full pulse takes 2000 units.
		pulsePhase += ( Screen.getFrameDelay() * 180.0f ) / 1000.0f;
		pulsePhase %= 360.0f;
		// (sin + 1) / 4 runs from 0 to 0.5, so the reminder is drawn at 1.0 to 1.5 times its size;
		// at 90 degrees the sine is 1, which gives the largest size of 1.5.
		currentFrameScale =  (float)( Math.sin( Math.toRadians( pulsePhase ) ) + 1.0f )/4.0f;
		
		if( reminderDue && hasAppLink )
			drawScaledSprite( canvas, reminderInfo.x, reminderInfo.y, reminderInfo.width, reminderInfo.height, 1.0f+currentFrameScale, reminderInfo.imageId);
		
	}
	
	/**
	 * Screen ids choose the receivers, and type is the down or up code from onTouch; coordinates
	 * are truncated to ints for the buttons.
	 */
	public void dispatchTouch( float x, float y, int type ){
		
		switch( getScreenId() ){
				
			// Every main menu button sees each touch, so overlapping rectangles would each react;
			// the app link, more and info buttons are skipped when they are not drawn.
			case 0:
				
				// Main menu
				startButton.handleTouch( (int)x, (int)y, type);
				gameView.onTouch( (int)x, (int)y, type);
			    mainMenuScreen.onTouch( (int)x, (int)y, type );
				statsButton.handleTouch((int)x, (int)y, type);
				ranksButton.handleTouch((int)x, (int)y, type);
				if(hasAppLink)
					appLinkButton.handleTouch((int)x, (int)y, type);
				if(!MainMenuScreen.isAutoScrolling())
					moreButton.handleTouch( (int)x, (int)y, type);
				if(!GameView.isOpened())
					infoButton.handleTouch( (int)x, (int)y, type);
				
				break;
				
			// The pack list receives float coordinates, unlike the button handlers.
			case 1:
				
				levelView.handleTouch(x, y, type);
				
				break;
				
			case 2:
				
				// Level grid
				for( int i = 0; i < 9; i++ ){
					// Only unlocked tiles respond to touches, which matches the tiles drawn with a label.
					if( !LevelView.packs[getPack()].tiles[i].locked )
						levelButtons[i].handleTouch((int)x, (int)y, type);
				}
								
				backButton.handleTouch((int)x, (int)y, type);
				
				break;
				
			// Screens 3 and 8 both route to the score view, though onDraw draws them with
			// different ScoreView methods.
			case 3:
				
				scoreView.dispatchTouch((int)x, (int)y, type);
				
				break;
				
			// On the two info pages, only the back button reacts to these codes; mainMenuScreen
			// gets the raw event in onTouch.
			case 5:
				
				backButton.handleTouch((int)x, (int)y, type);
				
				break;
				
			case 6:
				
				backButton.handleTouch((int)x, (int)y, type);
				
				break;
				
			case 7:
				
				levelSelectView.dispatchTouch((int)x, (int)y, type);
				
				break;
				
			case 8:
				
				scoreView.dispatchTouch((int)x, (int)y, type);
				
				break;
				
			default:
				break;
		}
		
	}
	
	/**
	 * Each parser consumes its own records from the shared reader, so these calls must stay in the
	 * same order as the sections in the asset. Any exception that reaches this level is swallowed
	 * with no output.
	 */
	public void loadConfig( Context context ){
		
		// All menu layouts are read in turn from one asset file
		try{
			
			// The asset is opened from the app's assets folder.
			InputStreamReader fileStream = new InputStreamReader(context.getAssets().open("mmInfo.txt"));
			BufferedReader fileBuffer = new BufferedReader(fileStream);
			
			parseMainConfig( fileBuffer, context );
			
			levelView.loadLayout( fileBuffer, context);
			
			parseLevelConfig( fileBuffer, context );
			
			levelSelectView.loadLayout( fileBuffer, context );
			
			scoreView.loadConfig( fileBuffer, context );
			
			gameView.readState( fileBuffer, context );
			
			mainMenuScreen.loadConfig( fileBuffer, context );
			
			fileBuffer.close();
			fileStream.close();
			
		} catch( Exception e ){
			
		}
		
	}
	
	/**
	 * Each record is the next line that is neither blank nor starting with "//", split on '~'.
	 * Lines are read in a fixed order, with the background first and the reminder last. A comment
	 * line with leading spaces is not skipped, because startsWith is checked on the untrimmed
	 * line.
	 */
	public void parseMainConfig( BufferedReader fileBuffer, Context context ){

		String delims = "[~]";
		String line = null;

		try { 
		
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   // If the file ends before a record, line is null and split throws, which lands in
			   // the catch below.
			   String[] contents = line.split(delims);
			   
			   // Drops the extension before lookup: "bg.png" becomes "bg". A name with no '.'
			   // makes indexOf return -1, so substring throws and parsing stops.
			   backgroundId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			   
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);

			   emptyButtonInfo.imageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			   emptyButtonInfo.x = Integer.parseInt( contents[1] );
			   emptyButtonInfo.y = Integer.parseInt( contents[2] );
			   emptyButtonInfo.width = Integer.parseInt( contents[3] );
			   emptyButtonInfo.height = Integer.parseInt( contents[4] );

			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);
	
			   // Only the position is scaled; swayRange is kept as read.
			   swayX = Screen.scaleWidth( Float.parseFloat( contents[0] ) );
			   swayY = Screen.scaleHeight( Float.parseFloat( contents[1] ) );
			   swayRange = Float.parseFloat( contents[2] );
			   
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);
	
			   startButtonInfo.imageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			   startButtonInfo.x = Integer.parseInt( contents[1] );
			   startButtonInfo.y = Integer.parseInt( contents[2] );
			   startButtonInfo.width = Integer.parseInt( contents[3] );
			   startButtonInfo.height = Integer.parseInt( contents[4] );
			   
			   // The sixth field is a style passed to the MenuButton constructor in onEnter.
			   startButtonStyle = Integer.parseInt( contents[5] );
			   
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);
	
			   ranksButtonInfo.imageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			   ranksButtonInfo.x = Integer.parseInt( contents[1] );
			   ranksButtonInfo.y = Integer.parseInt( contents[2] );
			   ranksButtonInfo.width = Integer.parseInt( contents[3] );
			   ranksButtonInfo.height = Integer.parseInt( contents[4] );
			   
			   ranksButtonStyle = Integer.parseInt( contents[5] );
			   
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);
				
			   statsButtonInfo.imageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			   statsButtonInfo.x = Integer.parseInt( contents[1] );
			   statsButtonInfo.y = Integer.parseInt( contents[2] );
			   statsButtonInfo.width = Integer.parseInt( contents[3] );
			   statsButtonInfo.height = Integer.parseInt( contents[4] );
			   
			   statsButtonStyle = Integer.parseInt( contents[5] );
			   
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);
	
			   backButtonInfo.imageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			   // Unlike the other buttons, the back button is scaled here, which is why onEnter
			   // passes its values to setDestRect with no further scaling.
			   backButtonInfo.x = Screen.scaleWidthRounded( Integer.parseInt( contents[1] ) );
			   backButtonInfo.y = Screen.scaleHeightRounded( Integer.parseInt( contents[2] ) );
			   backButtonInfo.width = Screen.scaleWidthRounded( Integer.parseInt( contents[3] ) );
			   backButtonInfo.height = Screen.scaleHeightRounded( Integer.parseInt( contents[4] ) );
			   
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);
			   
			   infoButtonInfo.imageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			   infoButtonInfo.x = Integer.parseInt( contents[1] );
			   infoButtonInfo.y = Integer.parseInt( contents[2] );
			   infoButtonInfo.width = Integer.parseInt( contents[3] );
			   infoButtonInfo.height = Integer.parseInt( contents[4] );
				   
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);
			   
			   moreButtonInfo.imageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			   moreButtonInfo.x = Integer.parseInt( contents[1] );
			   moreButtonInfo.y = Integer.parseInt( contents[2] );
			   moreButtonInfo.width = Integer.parseInt( contents[3] );
			   moreButtonInfo.height = Integer.parseInt( contents[4] );
			   
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);
	
			   // These values are stored as static fields on LevelPack rather than on this screen.
			   LevelPack.soundItemIndex = Integer.parseInt( contents[0] );
			   LevelPack.unusedItemIndex = Integer.parseInt( contents[1] );
			   
			   // The fourth field is read only when the pack-set flag is true. The flag is set on
			   // LevelPack before that field is read.
			   boolean packSetsEnabled = Boolean.parseBoolean( contents[2] );
			   
			   LevelPack.setPackSetsEnabled( packSetsEnabled );
			   
			   if( packSetsEnabled )
				   LevelPack.packSetItemIndex = Integer.parseInt( contents[3] );
			   
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);

			   // When the flag is false, the rest of the record is ignored and appLinkButtonInfo
			   // stays null.
			   hasAppLink = Boolean.parseBoolean( contents[0] );
			   
			   if( hasAppLink ){
				   appLinkButtonInfo = new ImageInfo();
				   appLinkButtonInfo.imageId = context.getResources().getIdentifier( contents[1].substring(0, contents[1].indexOf('.') ), "drawable", context.getPackageName());
				   appLinkButtonInfo.x = Integer.parseInt( contents[2] );
				   appLinkButtonInfo.y = Integer.parseInt( contents[3] );
				   appLinkButtonInfo.width = Integer.parseInt( contents[4] );
				   appLinkButtonInfo.height = Integer.parseInt( contents[5] );
				   
				   // The package name is checked in the constructor with getLaunchIntentForPackage
				   // to decide whether the reminder is due.
				   appLinkPackage = contents[6];
				   appLinkUrl = contents[7];
				   
			   }
			   
			   // Skip comments 
			   do{
				   
				   line = fileBuffer.readLine(); 
				   			   
			   } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   contents = line.split(delims);
				   
			   hasReminder = Boolean.parseBoolean( contents[0] );
				  
			   if( hasReminder ){
					
				   reminderInfo = new ImageInfo();
				   reminderInfo.imageId = context.getResources().getIdentifier( contents[1].substring(0, contents[1].indexOf('.') ), "drawable", context.getPackageName());
					
				   // Scaled at parse time; x and y are used as the center point, because
				   // drawScaledSprite grows the sprite around them.
				   reminderInfo.x = Screen.scaleWidthRounded( Integer.parseInt( contents[2] ) );
				   reminderInfo.y = Screen.scaleHeightRounded( Integer.parseInt( contents[3] ) );
				   reminderInfo.width = Screen.scaleWidthRounded( Integer.parseInt( contents[4] ) );
				   reminderInfo.height = Screen.scaleHeightRounded( Integer.parseInt( contents[5] ) );
					  
				   reminderHours = Integer.parseInt( contents[6] );
					 
			   }
			
		} catch( Exception e ){
			
			// A failure ends this section early, so fields after the bad record keep their
			// defaults, and the next parser starts reading wherever the reader stopped.
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * Uses the same record rules as parseMainConfig; nearly all positions and sizes are scaled
	 * here, while tints and source bounds stay raw.
	 */
	public void parseLevelConfig( BufferedReader fileBuffer, Context context ){
				
		String delims = "[~]";
		String line = null;

		try { 
			
			 // Skip comments 
				do{
					   
					   line = fileBuffer.readLine(); 
					   			   
				} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
				   
				String[] contents = line.split(delims);
			   			  			   
			 levelBackgroundId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			  
			 // Skip comments 
			do{
					  
				line = fileBuffer.readLine(); 
					   			   
			 } while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
				   
			 contents = line.split(delims);

			 // Scaled to the screen and used directly as the draw anchor for the pack text.
			 textX = Screen.scaleWidthRounded( Integer.parseInt( contents[0] ) );
			 textY = Screen.scaleHeightRounded( Integer.parseInt( contents[1] ) );
			 
			 // Skip comments 
			 do{
					  
				line = fileBuffer.readLine(); 
					   			   
			} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
				   
			contents = line.split(delims);
	
			fontPath = contents[0];
			// The text size is scaled by width only, like the level button font size below.
			textSize = Screen.scaleWidthRounded( Integer.parseInt( contents[1] ) );
			textColor.red = Integer.parseInt( contents[2] );
			textColor.green = Integer.parseInt( contents[3] );
			textColor.blue = Integer.parseInt( contents[4] );
			 
			// Skip comments 
			do{
					  
				line = fileBuffer.readLine(); 
					   			   
			} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
				   
			contents = line.split(delims);
	
			levelButtonFont = contents[0];
			levelButtonFontSize = Screen.scaleWidthRounded( Integer.parseInt( contents[1] ) );
			
			// Skip comments 
			do{
					  
				line = fileBuffer.readLine(); 
					   			   
			} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
				   
			contents = line.split(delims);
	
			tileImageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			// Example: a tile at 20 and a grid start at 30 keep the tile 10 units left of each
			// button cell, because both advance by the same step.
			tileX = Screen.scaleWidthRounded( Integer.parseInt( contents[1] ) );
			tileY = Screen.scaleHeightRounded( Integer.parseInt( contents[2] ) );
			tileWidth = Screen.scaleWidthRounded( Integer.parseInt( contents[3] ) );
			tileHeight = Screen.scaleHeightRounded( Integer.parseInt( contents[4] ) );
			
			// Skip comments 
			do{
					  
				line = fileBuffer.readLine(); 
					   			   
			} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
				   
			contents = line.split(delims);
			
			// gridStartX and gridStartY give the first cell; each later column adds gridStepX and
			// each later row adds gridStepY.
			gridStartX = Screen.scaleWidthRounded( Integer.parseInt( contents[0] ) );
			gridStartY = Screen.scaleHeightRounded( Integer.parseInt( contents[1] ) );
			gridStepX = Screen.scaleWidthRounded( Integer.parseInt( contents[2] ) );
			gridStepY = Screen.scaleHeightRounded( Integer.parseInt( contents[3] ) );
			
			// Skip comments 
			do{
					  
				line = fileBuffer.readLine(); 
					   			   
			} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
				   
			contents = line.split(delims);
			
			spriteWidth = Screen.scaleWidthRounded( Integer.parseInt( contents[0] ) );
			spriteHeight = Screen.scaleHeightRounded( Integer.parseInt( contents[1] ) );
			
			// Skip comments 
			do{
					  
				line = fileBuffer.readLine(); 
					   			   
			} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
				   
			contents = line.split(delims);
			
			// The star bar offset is vertical only; the label offsets apply to both axes.
			starBarOffsetY = Screen.scaleHeightRounded( Integer.parseInt( contents[0] ) );
			buttonOffsetX = Screen.scaleWidthRounded( Integer.parseInt( contents[1] ) );
			buttonOffsetY = Screen.scaleHeightRounded( Integer.parseInt( contents[2] ) );
			
			// Skip comments 
			do{
					  
				line = fileBuffer.readLine(); 
					   			   
			} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
				   
			contents = line.split(delims);
			
			// One record holds six integers: three for the normal tint, then three for the locked
			// tint.
			normalTint.red = Integer.parseInt( contents[0] );
			normalTint.green = Integer.parseInt( contents[1] );
			normalTint.blue = Integer.parseInt( contents[2] );
			
			lockedTint.red = Integer.parseInt( contents[3] );
			lockedTint.green = Integer.parseInt( contents[4] );
			lockedTint.blue = Integer.parseInt( contents[5] );
			
			do{
				  
				line = fileBuffer.readLine(); 
				   			   
			} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
			   
			contents = line.split(delims);
			
			// levelButtonImageId becomes the image for all nine level buttons in onEnter.
			levelButtonImageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			normalBounds.x = Integer.parseInt( contents[1] );
			normalBounds.y = Integer.parseInt( contents[2] );
			normalBounds.width = Integer.parseInt( contents[3] );
			normalBounds.height = Integer.parseInt( contents[4] );
			
			// Skip comments 
			do{
				  
				line = fileBuffer.readLine(); 
			   			   
			} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
		   
			contents = line.split(delims);
		
			lockedImageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			lockedBounds.x = Integer.parseInt( contents[1] );
			lockedBounds.y = Integer.parseInt( contents[2] );
			lockedBounds.width = Integer.parseInt( contents[3] );
			lockedBounds.height = Integer.parseInt( contents[4] );
			
			// Skip comments 
			do{
				  
				line = fileBuffer.readLine(); 
			   			   
			} while( line != null && (line.trim().length() == 0 || line.startsWith("//") ) );
		   
			contents = line.split(delims);

			// The overlay image and rectangle are drawn over locked tiles in drawLevelButtons.
			overlayImageId = context.getResources().getIdentifier( contents[0].substring(0, contents[0].indexOf('.') ), "drawable", context.getPackageName());
			overlayBounds.x = Integer.parseInt( contents[1] );
			overlayBounds.y = Integer.parseInt( contents[2] );
			overlayBounds.width = Integer.parseInt( contents[3] );
			overlayBounds.height = Integer.parseInt( contents[4] );
			
			// Called last because it needs fontPath, textSize and textColor from earlier records;
			// if any record fails first, paint is not rebuilt.
			initPaint( context );
			
		} catch( Exception e ){
			
			e.printStackTrace();
		
		}
		
	}
	
	/**
	 * Builds the static paint used for the pack text on the level grid.
	 */
	public void initPaint( Context context ){
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(textColor.red, textColor.green, textColor.blue));
		// fontPath is an asset-relative path read from the layout file.
		paint.setTypeface( Typeface.createFromAsset( context.getAssets(), fontPath ) );
		// Gives the text a black shadow with blur radius and x and y offsets of one unit each,
		// scaled to the screen.
		paint.setShadowLayer(Screen.scaleWidthRounded(1.0f), Screen.scaleWidthRounded(1.0f), Screen.scaleHeightRounded(1.0f), Color.BLACK);
		paint.setTextAlign( Paint.Align.CENTER );
		paint.setTextSize( textSize );
		
	}
	
	/**
	 * Builds every button from the parsed layout, so it must run after loadConfig. Rectangles
	 * stored unscaled are scaled here.
	 */
	@Override
	public void onEnter(Context context){
		
		startButton = new MenuButton( context, startButtonInfo.imageId, startButtonStyle );
		ranksButton = new MenuButton( context, ranksButtonInfo.imageId, ranksButtonStyle );
		// The array always holds nine buttons, created before any pack's level count is known.
		levelButtons = new MenuButton[9];
		for( int i = 0; i < 9; i++ ){
			
			// Each button gets its own index and its own GameStartListener bound to this screen.
			levelButtons[i] = new MenuButton( context, levelButtonImageId, 0, i );
			levelButtons[i].setFont( context, levelButtonFont, levelButtonFontSize );
			levelButtons[i].setSelectable( true );
			levelButtons[i].setClickListener( new GameStartListener( this ) );
			
		}
		
		startButton.setSelectable( true );
		startButton.setDestRect( Screen.scaleWidthRounded( startButtonInfo.x ),  
				  				 Screen.scaleHeightRounded( startButtonInfo.y ), 
				  				 Screen.scaleWidthRounded( startButtonInfo.width ), 
				  				 Screen.scaleHeightRounded( startButtonInfo.height ) );
		startButton.setClickListener(new PlayListener( this ));
		ranksButton.setDestRect(Screen.scaleWidthRounded(ranksButtonInfo.x), 
				 				 Screen.scaleHeightRounded(ranksButtonInfo.y), 
				 				 Screen.scaleWidthRounded(ranksButtonInfo.width), 
				 				 Screen.scaleHeightRounded(ranksButtonInfo.height));
		ranksButton.setSelectable( true );
		ranksButton.setClickListener( new RanksListener( this ) );
		
		emptyButton = new MenuButton( context, emptyButtonInfo.imageId, 0 );
		emptyButton.setDestRect(Screen.scaleWidthRounded(emptyButtonInfo.x), 
								Screen.scaleHeightRounded(emptyButtonInfo.y), 
								Screen.scaleWidthRounded(emptyButtonInfo.width), 
								Screen.scaleHeightRounded(emptyButtonInfo.height));
		emptyButton.setSelectable( true );
		emptyButton.setClickListener( new EmptyListener( this ) );
		
		infoButton = new MenuButton( context, infoButtonInfo.imageId, 0 );
		infoButton.setDestRect( Screen.scaleWidthRounded(infoButtonInfo.x), 
								Screen.scaleHeightRounded(infoButtonInfo.y), 
								Screen.scaleWidthRounded(infoButtonInfo.width), 
								Screen.scaleHeightRounded(infoButtonInfo.height));
		infoButton.setSelectable( true );
		// The info and more buttons report to mainMenuScreen instead of this screen.
		infoButton.setClickListener(new CellSelectListener( mainMenuScreen ));
		moreButton = new MenuButton( context, moreButtonInfo.imageId, 0);
		moreButton.setDestRect( Screen.scaleWidthRounded(moreButtonInfo.x),
									Screen.scaleHeightRounded(moreButtonInfo.y),
									Screen.scaleWidthRounded(moreButtonInfo.width),
									Screen.scaleHeightRounded(moreButtonInfo.height));
		moreButton.setSelectable( true );
		moreButton.setClickListener(new MorePanelListener( mainMenuScreen ));
		
		statsButton = new MenuButton(context, statsButtonInfo.imageId, statsButtonStyle);
		statsButton.setSelectable(true);
		statsButton.setDestRect( Screen.scaleWidthRounded(statsButtonInfo.x), 
								   Screen.scaleHeightRounded(statsButtonInfo.y), 
								   Screen.scaleWidthRounded(statsButtonInfo.width), 
								   Screen.scaleHeightRounded(statsButtonInfo.height) );
		statsButton.setClickListener(new StatsListener( this ));
		
		if( hasAppLink ){
			
			appLinkButton = new MenuButton(context, appLinkButtonInfo.imageId, 0);
			appLinkButton.setDestRect(Screen.scaleWidthRounded(appLinkButtonInfo.x), 
						   			  Screen.scaleHeightRounded(appLinkButtonInfo.y), 
						   			  Screen.scaleWidthRounded(appLinkButtonInfo.width), 
						   			  Screen.scaleHeightRounded(appLinkButtonInfo.height));
			appLinkButton.setSelectable( true );
			appLinkButton.setClickListener( new AppLinkListener( this ) );
			
		}
		
		// backButtonInfo was scaled in parseMainConfig, so its values are passed through as they
		// are.
		backButton = new MenuButton( context, backButtonInfo.imageId, 0 );
		backButton.setDestRect( backButtonInfo.x, backButtonInfo.y, backButtonInfo.width, backButtonInfo.height );
		backButton.setSelectable( true );
		backButton.setClickListener( new BackKeyListener( this ) );
		
	}
	
	/**
	 * Scales the sprite about the point (x, y). Example: width 40 at scale 1.5 becomes 60, so with
	 * x = 100 it spans from left 70 to right 130.
	 */
	private void drawScaledSprite(Canvas canvas, float x, float y, float width,
			float height, float scale, int id) {

		RectF rect;
		rect = new RectF();
		
		width = width*scale;
		height = height*scale;
		
		rect.left = x - width/2;
		rect.top = y - height/2;
		rect.right = rect.left + width;
		rect.bottom =  rect.top + height;
		
		BitmapCache.drawFiltered(canvas, id, rect.left, rect.top, rect.width(), rect.height(), true);
		
	}

	/**
	 * Chooses the draw routine by screen id, then sets Screen.active from the screen id and the
	 * level select view's state.
	 */
	@Override
	public void onDraw( Canvas canvas, Context context ) {
		
		switch( getScreenId() ){
		
		case 0:
			
			drawMainMenu( canvas, context );
			
			break;
		case 1:
			
			drawPacks( canvas, context );
			
			break;
		case 2:
			
			drawLevelButtons( canvas, context );
			
			break;
			
		case 3:
			
			scoreView.draw(canvas);
			
			break;
			
		case 5:
			
			mainMenuScreen.drawFirstPage( canvas );
			
			break;
			
		case 6:
			
			// The second info page receives a tenth of the frame delay, unlike the halved delay
			// used on the main menu.
			mainMenuScreen.drawSecondPage(canvas, Screen.getFrameDelay()/10);
			
			break;
			
		case 7:
			
			levelSelectView.draw(canvas);
			
			break;
			
		case 8:
			
			scoreView.drawScore(canvas);
			
			break;
			
		default:
			break;
		
		}
		
		// Screens 2 and 8 never stay active, 3 and 7 only while the level select view is busy
		if( getScreenId() != 2 && getScreenId() != 8 ){
			
			if( getScreenId() != 3 && getScreenId() != 7 )
				Screen.active = true;
			else if( !LevelSelectView.infoOpen && !LevelSelectView.loadRequested )
				Screen.active = false;
			else
				Screen.active = true;
			
		} else {
			Screen.active = false;
		}
		
	}
	
}
