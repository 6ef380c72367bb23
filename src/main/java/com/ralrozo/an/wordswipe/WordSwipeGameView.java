package com.ralrozo.an.wordswipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;

import game.menu.BitmapCache;
import game.menu.GameView;
import game.menu.LevelSelectView;
import game.menu.LevelView;
import game.menu.MainScreen;
import game.menu.MenuButton;
import game.menu.Renderer;
import game.menu.Screen;
import game.menu.ScoreView;
import app.nav.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class WordSwipeGameView extends Screen implements Renderer
{
	WordSearchBoard					board;
	
	static String[]					levelWords;
	static String					firstLetters;
	static String					otherLetters;
	static Theme					theme;
	static int						rows;					// Number of rows in the grid
	static int						columns;				// Number of columns in the grid
	static Cell[][]					cells;
	
	// Top and left offsets of the letter grid
	static float					boardTop;
	static float					boardLeft;
	
	// Cell dimensions: width and height of each letter cell in pixels
	static float					cellWidth, cellHeight;
	
	float							textHeight;
	LevelTextRenderer				renderer;
	
	// Paint objects for various UI elements
	Paint							letterPaint;
	Paint							levelPaint;
	Paint							packPaint;			// Paint for pack/label text
	Paint							timerPaint;
	Paint							wordBorderPaint;	// Paint for word box border
	Paint							wordBoxPaint;		// Paint for word box background
	Paint							wordTextPaint;		// Paint for word text in word box
	Paint							titlePaint;			// Paint for menu/screen title
	Paint							trailStrokePaint;	// Paint for trail stroke outline
	Paint							outlinePaint;		// Paint for the hint outline
	Paint							hintPaint;			// Paint for the pulsing hint fill
	Paint							redTrailPaint;		// Paint for red swipe trail
	Paint							greenTrailPaint;	// Paint for green swipe trail
	
	MenuButton						pauseButton;
	MenuButton						resumeButton;
	MenuButton						backButton;
	MenuButton						toggleButton;
	MenuButton						mainMenuButton;
	MenuButton						restartButton;
	MenuButton						settingsButton;
	
	// Animation control
	boolean							firstFrame;			// True until the first drawFrame call of a level
	
	static boolean					touchReleased;
	boolean							touching;
	boolean							submitPending;
	
	// Trail management: each completed word leaves a colored trail
	
	static List<Trail>				completedTrails				= new ArrayList<Trail>();
	static List<TrailStyle>			colorQueue					= new LinkedList<TrailStyle>();
	
	static boolean					showGreenTrail;		// True when current selection is a valid word (green trail)
		
	
	static boolean					loading;
	
	// Track time since last timeout sound to play it periodically
	long							lastTimeoutSoundTime;
	float							downX;
	float							downY;
	float							moveX;
	float							moveY;
	float							trailLength;
	float							trailAngle;
	
	// H I N T   S Y S T E M
	static boolean					scoreLabelShown;
	static int						requiredCount;
	Paint							scoreLabelPaint;
	static int						hintsUsed;
	float							hintX;
	float							hintY;
	static boolean					hintInit;
	float							hintStepX;
	float							hintStepY;
	float							hintLength;
	float							scoreLabelX;
	float							scoreLabelY;
	static int						scoreLabelProgress;
	int								pulse;
	boolean							pulseUp;
	
	static Random					random;
	static boolean					finished;
	long							startTime;
	
	public WordSwipeGameView(Context context)
	{
		renderer = new LevelTextRenderer(context);
		loadResources(context);
		
		// Theme values are filled in by applyTheme
		theme = new Theme();
		computeGridSize(MyWordSearchActivity.screenWidth, MyWordSearchActivity.screenHeight);
		
		// === Initialize all Paint objects ===
		
		// Red trail paint: shown while the selection is not a valid word (transparent)
		redTrailPaint = new Paint();
		redTrailPaint.setStrokeWidth(scaleWidthRounded(20));
		redTrailPaint.setColor(Color.RED);
		redTrailPaint.setAlpha(77); // ~30% opacity
		
		// Green trail paint: for valid trails (transparent)
		greenTrailPaint = new Paint();
		greenTrailPaint.setStrokeWidth(scaleWidthRounded(20));
		greenTrailPaint.setColor(Color.GREEN);
		greenTrailPaint.setAlpha(77);
		
		// Letter paint: Arial Black for grid letters
		letterPaint = new Paint();
		letterPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "ariblk.TTF"));
		letterPaint.setTextAlign(Paint.Align.CENTER);
		letterPaint.setAntiAlias(true);
		
		// Label paint: bold (for "LEVEL-x" text)
		levelPaint = new Paint();
		
		levelPaint.setAntiAlias(true);
		levelPaint.setTypeface(Typeface.DEFAULT_BOLD);
		levelPaint.setTextSize(scaleWidthRounded(13));
		
		levelPaint.setTextAlign(Paint.Align.CENTER);
		// Pack paint: for pack name
		packPaint = new Paint();
		
		packPaint.setAntiAlias(true);
		packPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "BRLNSR.TTF"));
		packPaint.setTextSize(scaleWidthRounded(19));
		packPaint.setTextAlign(Paint.Align.CENTER);
		// Timer paint: for the countdown seconds
		timerPaint = new Paint();
		
		
		timerPaint.setTextSize(scaleWidthRounded(19));
		timerPaint.setTextAlign(Paint.Align.CENTER);
		timerPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "BRLNSR.TTF"));
		timerPaint.setAntiAlias(true);
		
		random = new Random();
		
		// Word box border: black stroke
		wordBorderPaint = new Paint();
		wordBorderPaint.setAntiAlias(true);
		wordBorderPaint.setStyle(Paint.Style.STROKE);
		wordBorderPaint.setStrokeWidth(scaleWidthRounded(3));
		wordBorderPaint.setColor(Color.BLACK);
		
		// Word box fill: green background
		wordBoxPaint = new Paint();
		wordBoxPaint.setColor(Color.GREEN);
		wordBoxPaint.setAntiAlias(true);
		
		// Word text inside box: black
		wordTextPaint = new Paint();
		wordTextPaint.setColor(Color.BLACK);
		wordTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "ariblk.TTF"));
		wordTextPaint.setTextSize(scaleWidthRounded(17));
		wordTextPaint.setTextAlign(Paint.Align.CENTER);
		wordTextPaint.setAntiAlias(true);
		
		// Title paint: Gothic bold with text shadow (for menu titles)
		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(Color.WHITE);
		titlePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "GOTHICB.TTF"));
		titlePaint.setShadowLayer(scaleWidthRounded(1), scaleWidthRounded(1), scaleHeightRounded(1), Color.BLACK);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(scaleWidthRounded(22));
		
		// Trail stroke paint: dark outline around trail rectangles
		trailStrokePaint = new Paint();
		trailStrokePaint.setColor(Color.BLACK);
		trailStrokePaint.setStyle(Paint.Style.STROKE);
		trailStrokePaint.setStrokeWidth(scaleWidthRounded(3));
		trailStrokePaint.setAntiAlias(true);
		trailStrokePaint.setAlpha(120);
		
		// Hint paint: translucent fill whose green channel pulses
		hintPaint = new Paint();
		pulse = 100;
		pulseUp = true;
		
		hintPaint.setColor(Color.rgb(55, pulse, 122));
		hintPaint.setAlpha(90);
		// Outline paint: dark blue-gray outline around the hint
		outlinePaint = new Paint();
		
		outlinePaint.setColor(Color.rgb(21, 36, 60));
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(scaleWidthRounded(3));
		outlinePaint.setAntiAlias(true);
	}
	
	/**
	 * Existing entries are dropped so only the current theme's styles stay in the queue.
	 */
	private static void refillColorQueue(TrailStyle[] choices)
	{
		// Clear the list using List interface methods
		if (!colorQueue.isEmpty())
		{
			colorQueue.clear();
		}
		
		// Add all non-null colors
		for (int i = 0; i < choices.length; i++)
		{
			if (choices[i] != null)
			{
				colorQueue.add(choices[i]);
			}
		}
		
		// Shuffle the queue so colors are picked in random order
		Collections.shuffle(colorQueue);
	}
	
	private void drawPulsingHint(Canvas g)
	{
		if (pulseUp)
		{
			pulse += 13;
		}
		else
		{
			pulse -= 13;
		}
		
		// The pulse moves in steps of 13 and turns around only after it passes 200 or drops below
		// 100. Starting from 100 it climbs to 204 and falls back to 100 - 13*8 = 87, so the green
		// channel stays between 87 and 204, within 0-255.
		if (pulse > 200 && pulseUp)
			pulseUp = false;
		else if (pulse < 100 && !pulseUp)
			pulseUp = true;
		hintPaint.setColor(Color.rgb(55, pulse, 122));
		PlacedWord hintWord = findHintTarget();
		drawTrail(g, hintWord.startRow, hintWord.startCol, hintWord.endRow, hintWord.endCol, hintPaint, outlinePaint);
	}
	
	// Marks the level as finished.
	public static void finish()
	{
		// The return value of getRemainingSeconds is ignored here.
		finished = true;
		CountdownTimer.getRemainingSeconds();
	}
	
	private PlacedWord findHintTarget()
	{
		// This reads index 0 before checking whether the list is empty, so placedWords must hold
		// at least one word. If every word is found, the last word in the list is returned.
		PlacedWord hintWord = WordSearchBoard.placedWords.get(0);
		
		if (!hintWord.found)
		{
			return hintWord;
		}
		else
		{
			// The loop returns the first unfound word in list order, which is the word the hint
			// points to.
			for (PlacedWord candidate : WordSearchBoard.placedWords)
			{
				if (!candidate.found)
				{
					hintWord = candidate;
					break;
				}
			}
		}
		return hintWord;
	}
	
	private void advancePack()
	{
		if (LevelView.packs[MainScreen.getPack()].cleared)
		{
			int nextLevel = MainScreen.getPack() + 1;
			
			// Unlock the next pack if there is one.
			if (nextLevel < LevelView.packs.length)
			{
				LevelView.unlockPack(nextLevel);
			}
		}
	}
	
	public void drawFrame(Canvas g, Context context)
	{
		float gridTopY;
		boolean hintVisible;
		PlacedWord hintWord;
		
		// Initialize timing on the very first frame (so animations use a reliable start)
		if (firstFrame)
		{
			// Record start time in milliseconds
			startTime = System.currentTimeMillis();
			// Mark that the first frame has been processed
			firstFrame = false;
			// Reset renderer's internal state for a fresh start
			renderer.resetForStart();
		}
		
		// Draw the current theme's background image to fill the screen
		BitmapCache.draw(g, theme.backgroundRes, 0, 0, (int) Screen.getScreenWidth(), (int) Screen.getScreenHeight());
		
		// Draw pause button
		drawPauseButton(g);
		
		// Baseline offset used to center letters vertically in their cells
		gridTopY = boardTop + cellHeight * 0.5f + textHeight / 2;
		
		// Draw the word lists and the status panel
		board.drawWordLists(g);
		
		board.draw(g);
		
		// Draw timer text at top-left; on level 5 the elapsed time is shown instead
		if (MainScreen.getLevel() != 4)
			g.drawText(CountdownTimer.getRemainingSeconds() + "", scaleWidthRounded(16), scaleHeightRounded(39), timerPaint);
		else
		{
			
			// Level 5 shows the time used so far. timeLimit holds the starting limit set in
			// onEnter, so with a limit of 120 and 30 seconds left it shows 90.
			g.drawText((WordSearchBoard.timeLimit - CountdownTimer.getRemainingSeconds()) + "", scaleWidthRounded(16), scaleHeightRounded(39), timerPaint);
			
		}
		
		// The hint is shown only on the first level of the first pack, while time remains,
		// before any hint was used and once the missed swipes reach requiredCount
		hintVisible = (CountdownTimer.getRemainingSeconds() >= 1 && hintsUsed < 1 && board.statusPanel.getMissedSwipes() >= requiredCount && MainScreen.getPack() == 0 && MainScreen.getLevel() == 0);
		
		if (hintVisible)
		{
			// Draw a pulsing rectangle under the hint word
			drawPulsingHint(g);
		}
		
		// Draw the letter grid; while running the rows are revealed, otherwise the full grid is drawn
		if (!CountdownTimer.paused && CountdownTimer.getRemainingSeconds() >= 1)
		{
			renderer.drawRevealedRows(g, cells, letterPaint, cellWidth, cellHeight, 0, gridTopY);
		}
		else
		{
			renderer.drawGrid(g, cells, letterPaint, cellWidth, cellHeight, 0, gridTopY);
		}
		
		// Draw the animated hand hint if active (animating from hint word start to end)
		if (hintVisible)
		{
			hintWord = findHintTarget();
			animateHint(g, hintWord.startRow, hintWord.startCol, hintWord.endRow, hintWord.endCol);
		}
		
		// Draw all completed word trails
		drawCompletedTrails(g);
		
		// Draw the current drag selection (red or green rounded rect)
		if (touching && downY > (boardTop - scaleWidthRounded(25)) && downY < (Screen.getScreenHeight() - scaleHeightRounded(25)) && !CountdownTimer.paused && CountdownTimer.getRemainingSeconds() >= 1)
		{
			drawSelection(g);
		}
		
		// Draw the label (last word and status text) that rises upward
		if (scoreLabelShown && scoreLabelProgress < 50)
		{
			// scoreLabelX/Y are captured when the label starts and then move up 1 scaled unit per
			// frame. The label is shown until scoreLabelProgress reaches 50.
			if (scoreLabelProgress == 0)
			{
				scoreLabelX = moveX;
				scoreLabelY = moveY;
			}
			drawScoreLabel(g, scoreLabelX, scoreLabelY -= scaleWidthRounded(1));
			// Progress follows elapsed time: the frame delay is divided by 25 ms and rounded, with
			// a minimum of 1. This means a 60 ms frame adds 2 and a fast frame still adds 1, so
			// the label always finishes.
			int movementCounter = Math.round(getFrameDelay() / 25.0f);
			
			if (movementCounter < 1)
				movementCounter = 1;
			
			scoreLabelProgress += movementCounter;
		}
		// Draw the pack name at top
		g.drawText(LevelView.packs[MainScreen.getPack()].title, Screen.getScreenWidth() / 2, scaleHeightRounded(14), packPaint);
		// Draw "LEVEL-x" on the left and the pack caption on the right
		g.drawText("LEVEL-" + (MainScreen.getLevel() + 1), scaleWidthRounded(35), scaleHeightRounded(13), levelPaint);
		g.drawText(LevelView.packs[MainScreen.getPack()].subtitle, scaleWidthRounded(293), scaleHeightRounded(13), levelPaint);
		
		if (PraiseBanner.active)
		{
			board.praiseBanner.draw(g, R.drawable.g_spl_text_hd, scaleWidthRounded(320), scaleHeightRounded(60), board.sourceRect.x, board.sourceRect.y, board.sourceRect.width, board.sourceRect.height);
		}
		// The result is handled only once a touch sets submitPending after the renderer has
		// finished. Zero seconds left counts as failure (recordFailure(1)); anything else saves
		// score and unlocks the next level and pack.
		if (submitPending)
		{
			if (CountdownTimer.getRemainingSeconds() <= 0)
			{
				if (!ScoreView.isFromRanks())
				{
					LevelSelectView.recordFailure(1);
					
					setGameState(303);
					Screen.setScreenId(7);
				}
				else
				{
					setGameState(303);
					Screen.setScreenId(3);
					ScoreView.setFromRanks(false);
				}
			}
			else
			{
				LevelView.saveLevelScore(board.statusPanel.getScore());
				LevelView.unlockNextLevel();
				advancePack();
				
				// Leaderboard and achievement calls happen only when a dialog object is present,
				// because both methods use Screen.getDialog() directly.
				if (Screen.getDialog() != null)
				{
					submitTotals(context);
					showPackRewards(context);
				}
				
				if (!ScoreView.isFromRanks())
				{
					LevelSelectView.recordFailure(0);
					
					setGameState(303);
					Screen.setScreenId(7);
				}
				else
				{
					setGameState(303);
					Screen.setScreenId(3);
					ScoreView.setFromRanks(false);
				}
				// touching is cleared only on the success path.
				touching = false;
			}
		}
		
		// Play ticking sound every second in the last 5 seconds
		if (!CountdownTimer.paused && CountdownTimer.getRemainingSeconds() > 0 && CountdownTimer.getRemainingSeconds() <= 5 && (System.currentTimeMillis() - lastTimeoutSoundTime) >= 1000)
		{
			SoundManager.play(R.raw.timeout_sud, 2);
			lastTimeoutSoundTime = System.currentTimeMillis();
		}
		
		// Keep redrawing while anything is moving or being touched
		if (touching || PraiseBanner.active || (scoreLabelShown && scoreLabelProgress < 50) || hintVisible || board.scrolling || board.statusPanel.targetScore > board.statusPanel.shownScore || renderer.animating)
		{
			Screen.active = true;
		}
		else
		{
			Screen.active = false;
		}
	}
	
	/**
	 * Unlocks the pack achievements the player has earned.
	 * 
	 * @param context Android Context for accessing localized strings
	 */
	public void showPackRewards(Context context)
	{
		if (LevelView.isPackFullyThreeStar())
			Screen.getDialog().unlockAchievement(context.getString(R.string.gs_Pack_3_Stars), false, 0);
		
		if (LevelView.isPackFullyFourStar())
			Screen.getDialog().unlockAchievement(context.getString(R.string.gs_Pack_4_Stars), false, 0);
		
		if (LevelView.isPackFullyFiveStar())
			Screen.getDialog().unlockAchievement(context.getString(R.string.gs_Pack_5_Stars), false, 0);
		
		if (LevelView.hasOnePackCleared())
			Screen.getDialog().unlockAchievement(context.getString(R.string.gs_1_Pack), false, 0);
		
		if (LevelView.hasFivePacksCleared())
			Screen.getDialog().unlockAchievement(context.getString(R.string.gs_5_Packs), false, 0);
		
		if (LevelView.hasTenPacksCleared())
			Screen.getDialog().unlockAchievement(context.getString(R.string.gs_10_Packs), false, 0);
		
		if (LevelView.hasFivePerfectLevels())
			Screen.getDialog().unlockAchievement(context.getString(R.string.gs_Five_5_Stars), false, 0);
		
		if (LevelView.hasTenPerfectLevels())
			Screen.getDialog().unlockAchievement(context.getString(R.string.gs_Ten_5_Stars), false, 0);
		
		if (LevelView.hasTwentyFivePerfectLevels())
			Screen.getDialog().unlockAchievement(context.getString(R.string.gs_Twenty_Five_5_Stars), false, 0);
	}
	
	/**
	 * Submits player's total score and star count to the leaderboards.
	 * 
	 * @param context Android Context for accessing localized strings
	 */
	public void submitTotals(Context context)
	{
		// Submit total score and total stars to leaderboard
		Screen.getDialog().submitScore(context.getString(R.string.lead_TotalScore_All_Packs), LevelView.getTotalScore());
		Screen.getDialog().submitScore(context.getString(R.string.lead_TotalStar_All_Packs), LevelView.getTotalStars());
	}
	
	/**
	 * Releases bitmap resources from cache.
	 */
	public void unloadImages()
	{
		BitmapCache.recycleBitmap(R.drawable.g_progress_bar);
		BitmapCache.recycleBitmap(theme.backgroundRes);
		BitmapCache.recycleBitmap(R.drawable.g_spl_text_hd);
		BitmapCache.recycleBitmap(R.drawable.g_hint_hand);
	}
	
	/**
	 * Loads necessary bitmap resources into cache.
	 */
	public void loadImages()
	{
		BitmapCache.preload(R.drawable.g_progress_bar);
		BitmapCache.preload(R.drawable.g_spl_text_hd);
		BitmapCache.preload(R.drawable.g_hint_hand);
		BitmapCache.loadBitmap(R.drawable.m_pack_bg);
	}
	
	public void animateHint(Canvas g, int r1, int c1, int r2, int c2)
	{
		// Compute start and end points of the hand (left edge of the cell, vertical center)
		float sx = (c1 * cellWidth);
		float sy = (r1 + 0.5f) * cellHeight + boardTop;
		float ex = (c2 * cellWidth);
		float ey = (r2 + 0.5f) * cellHeight + boardTop;
		
		// Initialize animation parameters on the first frame of this animation
		if (hintInit)
		{
			// Calculate the total distance from source to target
			hintLength = distance(sx, sy, ex, ey);
			// Normalize the direction to get unit vector components
			hintStepX = (ex - sx) / hintLength;
			hintStepY = (ey - sy) / hintLength;
			// Start at source position
			hintX = sx;
			hintY = sy;
			// Mark initialization complete
			hintInit = false;
		}
		// Draw the hand bitmap at the current animated position
		BitmapCache.drawFiltered(g, R.drawable.g_hint_hand, Math.round(hintX), Math.round(hintY), scaleWidthRounded(55), scaleHeightRounded(75), true);
		// Move the hand toward the target at a speed based on elapsed frame time
		float dt = getFrameDelay() / 11.0f;
		hintX += hintStepX * dt;
		hintY += hintStepY * dt;
		// If we've overshot the target, reset to the source (loop the animation)
		if (Math.abs(distance(sx, sy, hintX, hintY)) > Math.abs(distance(sx, sy, ex, ey)))
		{
			hintX = sx;
			hintY = sy;
		}
	}
	
	public void applyTheme(Context context)
	{
		
		// Theme slot 1 of GameView.items picks the palette. Indexes above 4 use the default
		// branch.
		switch (GameView.items[1].selected)
		{
			case 0:
				theme.backgroundRes = R.drawable.g_bg3;
				theme.progressBarRes = R.drawable.g_progress_bar;
				theme.letterColor = new TrailStyle(193, 175, 137);
				theme.packTextColor = new TrailStyle(255, 255, 255);
				theme.statusSecondaryColor = new TrailStyle(255, 255, 255);
				theme.statusPrimaryColor = new TrailStyle(255, 255, 255);
				theme.levelTextColor = new TrailStyle(255, 255, 255);
				theme.boardPrimaryColor = new TrailStyle(255, 235, 97);
				theme.boardSecondaryColor = new TrailStyle(200, 200, 200);
				theme.timerTextColor = new TrailStyle(255, 255, 255);
				// Each theme supplies eight trail styles, each paired with its own swipe sound.
				// addTrail plays that sound.
				theme.trailStyles = new TrailStyle[8];
				theme.trailStyles[0] = new TrailStyle(251, 136, 52, R.raw.swipe_a_sud);
				theme.trailStyles[1] = new TrailStyle(213, 190, 61, R.raw.swipe_b_sud);
				theme.trailStyles[2] = new TrailStyle(2, 189, 183, R.raw.swipe_c_sud);
				theme.trailStyles[3] = new TrailStyle(213, 119, 181, R.raw.swipe_cm_sud);
				theme.trailStyles[4] = new TrailStyle(209, 154, 255, R.raw.swipe_d_sud);
				theme.trailStyles[5] = new TrailStyle(253, 134, 139, R.raw.swipe_e_sud);
				theme.trailStyles[6] = new TrailStyle(106, 169, 255, R.raw.swipe_fs_sud);
				theme.trailStyles[7] = new TrailStyle(200, 200, 200, R.raw.swipe_g_sud);
				break;
			
			case 1:
				theme.backgroundRes = R.drawable.g_bg1;
				theme.progressBarRes = R.drawable.g_progress_bar;
				theme.letterColor = new TrailStyle(66, 25, 0);
				theme.packTextColor = new TrailStyle(255, 255, 255);
				theme.statusSecondaryColor = new TrailStyle(255, 255, 255);
				theme.statusPrimaryColor = new TrailStyle(255, 255, 255);
				theme.levelTextColor = new TrailStyle(255, 210, 0);
				theme.boardPrimaryColor = new TrailStyle(255, 226, 163);
				theme.boardSecondaryColor = new TrailStyle(200, 200, 200);
				theme.timerTextColor = new TrailStyle(255, 255, 255);
				theme.trailStyles = new TrailStyle[8];
				theme.trailStyles[0] = new TrailStyle(104, 44, 0, R.raw.swipe_a_sud);
				theme.trailStyles[1] = new TrailStyle(120, 120, 0, R.raw.swipe_b_sud);
				theme.trailStyles[2] = new TrailStyle(0, 112, 112, R.raw.swipe_c_sud);
				theme.trailStyles[3] = new TrailStyle(0, 101, 15, R.raw.swipe_cm_sud);
				theme.trailStyles[4] = new TrailStyle(54, 0, 101, R.raw.swipe_d_sud);
				theme.trailStyles[5] = new TrailStyle(133, 0, 0, R.raw.swipe_e_sud);
				theme.trailStyles[6] = new TrailStyle(10, 50, 133, R.raw.swipe_fs_sud);
				theme.trailStyles[7] = new TrailStyle(33, 33, 33, R.raw.swipe_g_sud);
				break;
			
			case 2:
				theme.backgroundRes = R.drawable.g_bg4;
				theme.progressBarRes = R.drawable.g_progress_bar;
				theme.letterColor = new TrailStyle(66, 25, 0);
				theme.packTextColor = new TrailStyle(255, 255, 255);
				theme.statusSecondaryColor = new TrailStyle(0, 3, 68);
				theme.statusPrimaryColor = new TrailStyle(98, 0, 0);
				theme.levelTextColor = new TrailStyle(255, 191, 116);
				theme.boardPrimaryColor = new TrailStyle(255, 242, 191);
				theme.boardSecondaryColor = new TrailStyle(200, 200, 200);
				theme.timerTextColor = new TrailStyle(0, 3, 68);
				theme.trailStyles = new TrailStyle[8];
				theme.trailStyles[0] = new TrailStyle(104, 44, 0, R.raw.swipe_a_sud);
				theme.trailStyles[1] = new TrailStyle(120, 120, 0, R.raw.swipe_b_sud);
				theme.trailStyles[2] = new TrailStyle(0, 112, 112, R.raw.swipe_c_sud);
				theme.trailStyles[3] = new TrailStyle(0, 101, 15, R.raw.swipe_cm_sud);
				theme.trailStyles[4] = new TrailStyle(54, 0, 101, R.raw.swipe_d_sud);
				theme.trailStyles[5] = new TrailStyle(133, 0, 0, R.raw.swipe_e_sud);
				theme.trailStyles[6] = new TrailStyle(10, 50, 133, R.raw.swipe_fs_sud);
				theme.trailStyles[7] = new TrailStyle(33, 33, 33, R.raw.swipe_g_sud);
				break;
			
			case 3:
				theme.backgroundRes = R.drawable.g_bg;
				theme.progressBarRes = R.drawable.g_progress_bar;
				theme.letterColor = new TrailStyle(193, 175, 137);
				theme.packTextColor = new TrailStyle(255, 255, 255);
				theme.statusSecondaryColor = new TrailStyle(255, 255, 255);
				theme.statusPrimaryColor = new TrailStyle(255, 255, 255);
				theme.levelTextColor = new TrailStyle(225, 200, 200);
				theme.boardPrimaryColor = new TrailStyle(255, 255, 0);
				theme.boardSecondaryColor = new TrailStyle(188, 188, 188);
				theme.timerTextColor = new TrailStyle(255, 255, 255);
				theme.trailStyles = new TrailStyle[8];
				theme.trailStyles[0] = new TrailStyle(251, 136, 52, R.raw.swipe_a_sud);
				theme.trailStyles[1] = new TrailStyle(213, 190, 61, R.raw.swipe_b_sud);
				theme.trailStyles[2] = new TrailStyle(2, 189, 183, R.raw.swipe_c_sud);
				theme.trailStyles[3] = new TrailStyle(213, 119, 181, R.raw.swipe_cm_sud);
				theme.trailStyles[4] = new TrailStyle(209, 154, 255, R.raw.swipe_d_sud);
				theme.trailStyles[5] = new TrailStyle(253, 134, 139, R.raw.swipe_e_sud);
				theme.trailStyles[6] = new TrailStyle(106, 169, 255, R.raw.swipe_fs_sud);
				theme.trailStyles[7] = new TrailStyle(200, 200, 200, R.raw.swipe_g_sud);
				break;
			
			case 4:
				theme.backgroundRes = R.drawable.g_bg2;
				theme.progressBarRes = R.drawable.g_progress_bar;
				theme.letterColor = new TrailStyle(200, 200, 200);
				theme.packTextColor = new TrailStyle(255, 255, 255);
				theme.statusSecondaryColor = new TrailStyle(255, 255, 255);
				theme.statusPrimaryColor = new TrailStyle(255, 255, 255);
				theme.levelTextColor = new TrailStyle(255, 191, 116);
				theme.boardPrimaryColor = new TrailStyle(0, 255, 228);
				theme.boardSecondaryColor = new TrailStyle(200, 200, 200);
				theme.timerTextColor = new TrailStyle(255, 255, 255);
				theme.trailStyles = new TrailStyle[8];
				theme.trailStyles[0] = new TrailStyle(251, 136, 52, R.raw.swipe_a_sud);
				theme.trailStyles[1] = new TrailStyle(213, 190, 61, R.raw.swipe_b_sud);
				theme.trailStyles[2] = new TrailStyle(2, 189, 183, R.raw.swipe_c_sud);
				theme.trailStyles[3] = new TrailStyle(213, 119, 181, R.raw.swipe_cm_sud);
				theme.trailStyles[4] = new TrailStyle(209, 154, 255, R.raw.swipe_d_sud);
				theme.trailStyles[5] = new TrailStyle(253, 134, 139, R.raw.swipe_e_sud);
				theme.trailStyles[6] = new TrailStyle(106, 169, 255, R.raw.swipe_fs_sud);
				theme.trailStyles[7] = new TrailStyle(200, 200, 200, R.raw.swipe_g_sud);
				break;
			
			default: // fallback
				theme.backgroundRes = R.drawable.g_bg;
				theme.progressBarRes = R.drawable.g_progress_bar;
				theme.letterColor = new TrailStyle(222, 222, 222);
				theme.packTextColor = new TrailStyle(255, 255, 255);
				theme.statusSecondaryColor = new TrailStyle(255, 255, 255);
				theme.statusPrimaryColor = new TrailStyle(255, 255, 255);
				theme.levelTextColor = new TrailStyle(0, 0, 0);
				theme.boardPrimaryColor = new TrailStyle(255, 255, 0);
				theme.boardSecondaryColor = new TrailStyle(88, 88, 88);
				theme.timerTextColor = new TrailStyle(255, 255, 255);
				theme.trailStyles = new TrailStyle[8];
				theme.trailStyles[0] = new TrailStyle(255, 108, 0, R.raw.swipe_a_sud);
				theme.trailStyles[1] = new TrailStyle(255, 255, 70, R.raw.swipe_b_sud);
				theme.trailStyles[2] = new TrailStyle(0, 255, 255, R.raw.swipe_c_sud);
				theme.trailStyles[3] = new TrailStyle(88, 255, 112, R.raw.swipe_cm_sud);
				theme.trailStyles[4] = new TrailStyle(190, 114, 255, R.raw.swipe_d_sud);
				theme.trailStyles[5] = new TrailStyle(255, 102, 109, R.raw.swipe_e_sud);
				theme.trailStyles[6] = new TrailStyle(106, 169, 255, R.raw.swipe_fs_sud);
				theme.trailStyles[7] = new TrailStyle(255, 255, 255, R.raw.swipe_g_sud);
		}
		
		// Apply theme colors to Paints
		letterPaint.setColor(Color.rgb(theme.letterColor.red, theme.letterColor.green, theme.letterColor.blue));
		levelPaint.setColor(Color.rgb(theme.levelTextColor.red, theme.levelTextColor.green, theme.levelTextColor.blue));
		packPaint.setColor(Color.rgb(theme.packTextColor.red,	theme.packTextColor.green, theme.packTextColor.blue));
		timerPaint.setColor(Color.rgb(theme.timerTextColor.red, theme.timerTextColor.green, theme.timerTextColor.blue));
		// board and renderer must already exist, so applyTheme has to run after a board is created
		// in onEnter.
		board.unfoundPaint.setColor(Color.rgb(theme.boardPrimaryColor.red, theme.boardPrimaryColor.green, theme.boardPrimaryColor.blue));
		board.foundPaint.setColor(Color.rgb(theme.boardSecondaryColor.red, theme.boardSecondaryColor.green, theme.boardSecondaryColor.blue));
		board.statusPanel.primaryPaint.setColor(Color.rgb(theme.statusPrimaryColor.red,	theme.statusPrimaryColor.green, theme.statusPrimaryColor.blue));
		board.statusPanel.secondaryPaint.setColor(Color.rgb(theme.statusSecondaryColor.red, theme.statusSecondaryColor.green, theme.statusSecondaryColor.blue));
		renderer.textPaint.setColor(Color.rgb(theme.letterColor.red, theme.letterColor.green, theme.letterColor.blue));
		renderer.hintPaint.setColor(Color.rgb(theme.letterColor.red, theme.letterColor.green, theme.letterColor.blue));
	}
	
	public void drawSettings(Canvas g, Context context)
	{
		BitmapCache.draw(g, R.drawable.m_pack_bg, 0, 0, (int) Screen.getScreenWidth(), (int) Screen.getScreenHeight());
		g.drawText("Settings", scaleWidthRounded(160), scaleHeightRounded(25), titlePaint);
		toggleButton.draw(g);
		backButton.draw(g);
		
	}
	
	public void drawPause(Canvas g, Context context)
	{
		BitmapCache.draw(g, R.drawable.m_pack_bg, 0, 0, (int) Screen.getScreenWidth(), (int) Screen.getScreenHeight());
		g.drawText("Pause", scaleWidthRounded(160), scaleHeightRounded(25), titlePaint);
		resumeButton.draw(g);
		restartButton.draw(g);
		mainMenuButton.draw(g);
		settingsButton.draw(g);
		
	}
	
	private float distance(float x1, float y1, float x2, float y2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
	
	@Override
	public void render(Canvas g, long elapsedTime)
	{
	}
	
	/**
	 * Draws the pause button.
	 */
	public void drawPauseButton(Canvas g)
	{
		pauseButton.draw(g);
	}
	
	/**
	 * Draws every completed word as a colored line over its letters.
	 */
	private void drawCompletedTrails(Canvas g)
	{
		// Iterate through all completed word trails
		for (Trail trail : completedTrails)
		{
			drawLine(g, trail.startRow, trail.startCol, trail.endRow, trail.endCol, trail.style);
			
		}
	}
	
	/**
	 * Routes a touch to the buttons of the current screen.
	 * 
	 * @param x Touch x-coordinate
	 * @param y Touch y-coordinate
	 * @param action Button action code (6 on press, 5 on release)
	 */
	public void handleTouch(float x, float y, int action)
	{
		switch (Screen.getScreenId())
		{
		// Game screen: handle pause button
			case 65:
			if (!renderer.finished)
				pauseButton.handleTouch((int) x, (int) y, action);
			
			break;
		
		// Pause menu: handle resume, main menu, settings and restart buttons
		case 67:
			resumeButton.handleTouch((int) x, (int) y, action);
			mainMenuButton.handleTouch((int) x, (int) y, action);
			settingsButton.handleTouch((int) x, (int) y, action);
			restartButton.handleTouch((int) x, (int) y, action);
			break;
			
		// Settings screen: handle back and toggle buttons
		case 68:
			backButton.handleTouch((int) x, (int) y, action);
			
			toggleButton.handleTouch((int) x, (int) y, action);
			
			break;
		}
	}
	
	/**
	 * Draws the last selected word and the status text.
	 * Ensures the label stays within screen bounds.
	 * 
	 * @param g Canvas to draw on
	 * @param x X-coordinate for text center
	 * @param y Y-coordinate for text center baseline
	 */
	private void drawScoreLabel(Canvas g, float x, float y)
	{
		// Keep text within left edge of screen
		if (x - scoreLabelPaint.measureText(board.getLastWord()) / 2 < 0)
			x = scoreLabelPaint.measureText(board.getLastWord()) / 2;
		// Keep text within right edge of screen
		else if (scoreLabelPaint.measureText(board.getLastWord()) / 2 + x > Screen.getScreenWidth())
			x = Screen.getScreenWidth() - scoreLabelPaint.measureText(board.getLastWord()) / 2;
		
		// Draw the word above the center point
		g.drawText(board.getLastWord(), x, y - scaleHeightRounded(18), scoreLabelPaint);
		// Draw the status text below it
		g.drawText(board.statusPanel.getPointsText(), x, y, scoreLabelPaint);
	}
	
	/**
	 * Handles touch events for word selection and UI interaction.
	 */
	@Override
	public void onTouch(MotionEvent event)
	{
		// Once the level is over and the renderer has finished, a touch submits the result
		if ((CountdownTimer.paused || CountdownTimer.getRemainingSeconds() < 1) && renderer.finished)
		{
			touching = false;
			submitPending = true;
		}
		else
			touching = true;
		
		// Handle touch press: forward to game controls, record initial position
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Dispatch touch down to all interactive buttons
			handleTouch(event.getX(), event.getY(), 6);
			
			// Record the starting point of this touch
			downX = event.getX();
			downY = event.getY();
			moveX = event.getX();
			moveY = event.getY();
			// Clear any previously held touch flag
			touchReleased = false;
			// Mark word as not yet finalized
			PlacedWord.released = false;
			
		}
		
		// Handle touch release
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			touchReleased = true;
			// Dispatch touch up to all interactive buttons
			handleTouch(event.getX(), event.getY(), 5);
			
			// Mark the selection as finalized
			PlacedWord.released = true;
			
			touching = false;
			
		}
		
		// Track continuous touch movement while finger is down
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			
			// Update current drag position for trail preview generation
			moveX = event.getX();
			moveY = event.getY();
			
		}
		// Forward all touch events to the game board for word selection logic
		board.onTouchEvent(event);
	}
	
	/**
	 * Colors come from a shuffled queue. A trail style repeats only after all non-null styles have
	 * been used once in the current shuffle.
	 */
	public static void addTrail(int startRow, int startCol, int endRow, int endCol)
	{
		// If queue is empty, refill it with shuffled colors
		if (colorQueue.isEmpty())
		{
			refillColorQueue(theme.trailStyles);
		}
		
		// Pick the first color from the shuffled queue (FIFO order)
		TrailStyle style = colorQueue.get(0);
		colorQueue.remove(0);
		
		completedTrails.add(new Trail(startRow, startCol, endRow, endCol, style));
		SoundManager.play(style.soundId, 2);
	}
	
	public void drawSelection(Canvas g)
	{
		// Rows are measured from boardTop but columns from x = 0, so the grid is assumed to start
		// at the left screen edge; boardLeft is not used here.
		int r1 = (int) ((downY - boardTop) / cellHeight);
		int c1 = (int) (downX / cellWidth);
		
		int r2 = (int) ((moveY - boardTop) / cellHeight);
		int c2 = (int) (moveX / cellWidth);
		
		// Keep the raw start and end cells inside the grid
		if (r1 < 0)
			r1 = 0;
		if (r1 >= rows)
			r1 = rows - 1;
		if (r2 < 0)
			r2 = 0;
		if (r2 >= rows)
			r2 = rows - 1;
		if (c1 < 0)
			c1 = 0;
		if (c1 >= columns)
			c1 = columns - 1;
		if (c2 < 0)
			c2 = 0;
		if (c2 >= columns)
			c2 = columns - 1;
		
		int dr = r2 - r1;
		int dc = c2 - c1;
		
		int adr = Math.abs(dr);
		int adc = Math.abs(dc);
		
		// diff is how far the drag is from a true 45-degree line; for a drag of 1 row by 4
		// columns, adr = 1, adc = 4 and diff = 3.
		int diff = Math.abs(adr - adc);
		
		int re2, ce2 = 0;
		
		// Snap the end cell to a horizontal, vertical or diagonal line
		if (adr < adc)
		{
			// If the minor axis is no larger than the gap, the drag is closer to straight than
			// diagonal. For 1 row and 4 columns, 1 <= 3 snaps to the start row, giving a
			// horizontal selection.
			if (adr <= diff)
			{
				ce2 = c2;
				re2 = r1;
			}
			else
			{
				// Otherwise the end is snapped to an exact diagonal of length |dc|, stepping rows
				// in the direction of dr. For 3 rows and 4 columns, diff = 1, so the end becomes 4
				// rows and 4 columns away.
				int s = dr >= 0 ? 1 : -1;
				re2 = r1 + s * Math.abs(dc);
				ce2 = c1 + dc;
			}
		}
		else
		{
			// This is the mirror case for mostly vertical drags. When adr equals adc, diff is 0,
			// so a non-zero drag goes to the diagonal branch. A zero drag stays on the start cell.
			if (adc <= diff)
			{
				re2 = r2;
				ce2 = c1;
			}
			else
			{
				int s = dc >= 0 ? 1 : -1;
				re2 = r1 + dr;
				ce2 = c1 + s * Math.abs(dr);
			}
		}
		
		// The snapped diagonal can run past the grid edge, so it is shortened along both axes by
		// its overshoot and keeps its 45-degree shape; the clamps below then change nothing.
		int over = Math.max(Math.max(re2 - (rows - 1), -re2), Math.max(ce2 - (columns - 1), -ce2));
		if (over > 0)
		{
			re2 -= over * Integer.signum(re2 - r1);
			ce2 -= over * Integer.signum(ce2 - c1);
		}
		if (r1 < 0)
			r1 = 0;
		if (r1 >= rows)
			r1 = rows - 1;
		if (re2 < 0)
			re2 = 0;
		if (re2 >= rows)
			re2 = rows - 1;
		if (c1 < 0)
			c1 = 0;
		if (c1 >= columns)
			c1 = columns - 1;
		if (ce2 < 0)
			ce2 = 0;
		if (ce2 >= columns)
			ce2 = columns - 1;
		
		// The word box also passes the selection to board.selectWord, so this call has to happen
		// on every frame while dragging, not just for drawing.
		drawWordBox(g, r1, c1, re2, ce2);
		
		if (!showGreenTrail)
		{
			drawTrail(g, r1, c1, re2, ce2, redTrailPaint, trailStrokePaint);
		}
		else
		{
			drawTrail(g, r1, c1, re2, ce2, greenTrailPaint, trailStrokePaint);
		}
	}
	
	@Override
	public void onDraw(Canvas g, Context context)
	{
		switch (Screen.getScreenId())
		{
		// Game screen: draw game elements
			case 65:
				
			drawFrame(g, context);
			
			break;
		
		// Pause menu: draw pause overlay with options
		case 67:
			drawPause(g, context);
			
			break;
		
		// Settings screen
		case 68:
			drawSettings(g, context);
			
			break;
		}
	}
	
	@Override
	public void onEnter(Context context)
	{
		// Mark the level as loading
		loading = true;
		// Handler messages 2 and 3 bracket the level setup, matching loading = true at the start
		// and loading = false at the end.
		MyWordSearchActivity.getHandler().sendEmptyMessage(2);
		
		// Reset completion flags
		submitPending = false;
		
		// Reset game progression state
		finished = false;
		// completedTrails is cleared again further down after board setup, so trails left over
		// from the previous level never appear.
		completedTrails.clear();
		boardTop = scaleHeightRounded(113);
		boardLeft = scaleWidthRounded(0);
		board = new WordSearchBoard(context);
		
		board.loadLevel(context);
		// rows and columns are read here before the cell size is computed, and they must be
		// non-zero to avoid division by zero.
		board.readGridSize();
		// Calculate cell dimensions based on grid size
		// Smaller cells for larger grids to fit all letters on screen
		cellWidth = MyWordSearchActivity.screenWidth / columns;
		// The grid fills the width and the height between boardTop and a 50-unit bottom margin.
		cellHeight = ((MyWordSearchActivity.screenHeight) - ((boardTop + scaleHeight(50)))) / rows;
		
		// Compute diagonal distance for drawing rotated trails
		trailLength = (float) Math.sqrt(Math.pow(cellWidth, 2) + Math.pow(cellHeight, 2));
		// Compute angle for diagonal trails
		trailAngle = (float) Math.toDegrees(Math.atan((MyWordSearchActivity.screenHeight - ((boardTop + scaleHeight(50)))) / getScreenWidth()));
		// Apply theme-based colors and drawable resources
		applyTheme(context);
		BitmapCache.loadBitmap(theme.backgroundRes);
		refillColorQueue(theme.trailStyles);
		// Set initial letter size and measure text height for centering
		letterPaint.setTextSize(cellWidth * 0.64f);
		Rect bounds = new Rect();
		String s = "A";
		letterPaint.getTextBounds(s, 0, s.length(), bounds);
		textHeight = Math.abs(bounds.bottom - bounds.top);
		
		// Reset interaction / visibility flags for this level
		touching = false;
		firstFrame = true;
		requiredCount = 10;
		hintsUsed = 0;
		hintInit = true;
		
		// Create the grid data structure (2D array of Cell objects)
		cells = new Cell[rows][columns];
		
		// Populate every cell in the grid with initial defaults
		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < columns; c++)
			{
				// Create a new cell to hold the letter and its color
				cells[r][c] = new Cell();
				// Set default color to a greenish tinge (unhighlighted)
				cells[r][c].highlights[0] = 204;
				cells[r][c].highlights[1] = 255;
				cells[r][c].highlights[2] = 204;
			}
		}
		
		// Place the level's words in the grid
		board.generateLevel(board.wordList);
		
		// The time limit is either a fixed value or scales with the placed word count. That is why
		// generateLevel has to run first.
		if (TimeLimits.usesFixedLimit(MainScreen.getLevel(), board.difficulty))
		{
			WordSearchBoard.usesFixedLimit = true;
			CountdownTimer.savedSeconds = TimeLimits.fixedLimit(board.difficulty, rows, MainScreen.getLevel());
		}
		else
		{
			WordSearchBoard.usesFixedLimit = false;
			CountdownTimer.savedSeconds = TimeLimits.wordLimit(board.difficulty, rows, MainScreen.getLevel(), WordSearchBoard.placedWords.size());
		}
		
		// timeLimit stores the starting limit, which level 5 uses to show elapsed time.
		WordSearchBoard.timeLimit = CountdownTimer.savedSeconds;
		board.statusPanel.timeLimit = WordSearchBoard.timeLimit;
		
		CountdownTimer.firstCall = true;
		CountdownTimer.paused = false;
		
		scoreLabelPaint = new Paint();
		scoreLabelPaint.setColor(Color.rgb(255, 204, 51));
		scoreLabelPaint.setTypeface(Typeface.DEFAULT_BOLD);
		scoreLabelPaint.setAntiAlias(true);
		scoreLabelPaint.setTextSize(scaleWidthRounded(16));
		scoreLabelPaint.setTextAlign(Paint.Align.CENTER);
		scoreLabelShown = false;
		
		completedTrails.clear();
		AnalyticsHelper.sendEvent(context, "Pack_Data", "Pack-" + MainScreen.getPack(), "Level-" + MainScreen.getLevel(), 1L);
		Bundle bundle = new Bundle();
		bundle.putInt("WORD SWIPE PACK NO", MainScreen.getPack());
		bundle.putInt("WORD SWIPE LEVEL NO", MainScreen.getLevel());
		MyWordSearchActivity.getAnalytics().logEvent("Missions", bundle);

		MyWordSearchActivity.getHandler().sendEmptyMessage(3);
		
		loading = false;
		
	}
	
	public void drawWordBox(Canvas g, int r1, int c1, int r2, int c2)
	{
		// The word is built by concatenation in walk order, so a reverse drag produces the
		// reversed string.
		String word = "";
		
		// Only straight lines and exact diagonals produce letters. Any other shape leaves word
		// empty, yet the empty word is still drawn and sent to selectWord.
		if (c1 == c2)
		{
			if (r1 <= r2)
			{
				for (int r = r1; r <= r2; r++)
				{
					word += cells[r][c1].letter;
				}
			}
			else
			{
				for (int r = r1; r >= r2; r--)
				{
					word += cells[r][c1].letter;
				}
			}
		}
		else if (r1 == r2)
		{
			if (c1 <= c2)
			{
				for (int c = c1; c <= c2; c++)
				{
					word = word + cells[r1][c].letter;
				}
			}
			else
			{
				for (int c = c1; c >= c2; c--)
				{
					word = word + cells[r1][c].letter;
				}
			}
		}
		else
		{
			int adr = Math.abs(r2 - r1);
			
			int adc = Math.abs(c2 - c1);
			
			if (adr == adc)
			{
				int r, c;
				
				if (r2 > r1 && c2 > c1)
				{
					for (r = r1, c = c1; r <= r2 && c <= c2; r++, c++)
					{
						word = word + cells[r][c].letter;
					}
				}
				else if (r2 < r1 && c2 < c1)
				{
					for (r = r1, c = c1; r >= r2 && c >= c2; r--, c--)
					{
						word = word + cells[r][c].letter;
					}
				}
				else if (r2 > r1 && c2 < c1)
				{
					for (r = r1, c = c1; r <= r2 && c >= c2; r++, c--)
					{
						word = word + cells[r][c].letter;
					}
				}
				else if (r2 < r1 && c2 > c1)
				{
					for (r = r1, c = c1; r >= r2 && c <= c2; r--, c++)
					{
						word = word + cells[r][c].letter;
					}
				}
			}
		}
		
		int boxX = Math.round(Screen.getScreenWidth() / 2);
		
		float boxY = scaleHeightRounded(60);
		// Define the box: centered horizontally, with its text baseline at boxY
		RectF box = new RectF();
		// Calculate box left edge: center minus half-text-width minus padding
		box.left = boxX - (wordTextPaint.measureText(word) / 2) - scaleWidthRounded(5);
		box.top = boxY - wordTextPaint.getTextSize();
		// Calculate box right edge: center plus half-text-width plus padding
		box.right = boxX + (wordTextPaint.measureText(word) / 2) + scaleWidthRounded(5);
		// Calculate box bottom edge: a little below the baseline
		box.bottom = boxY + scaleHeightRounded(5);
		// Draw filled green rounded rectangle
		g.drawRoundRect(box, scaleWidthRounded(10), scaleHeightRounded(10), wordBoxPaint);
		// Draw black border around rounded rectangle
		g.drawRoundRect(box, scaleWidthRounded(10), scaleHeightRounded(10), wordBorderPaint);
		// Draw the word text centered in the box
		g.drawText(word, boxX, boxY, wordTextPaint);
		board.selectWord(word, r1, c1, r2, c2);
	}
	
	public void setGameState(int gameState)
	{
		Renderer.GAME_STATE.value = gameState;
	}
	
	private static void computeGridSize(float screenWidth, float screenHeight)
	{
		// The default grid size is 10, 11 or 12 depending on screen width (below 400, below 500,
		// otherwise). A saved setting overrides it.
		int defaultGrid = screenWidth < 400 ? 10 : (screenWidth < 500 ? 11 : 12);
		
		// The setting holds the index of the chosen option, whose first number is the size.
		rows = LevelView.scorePrefs.contains("SETTING_CHECK_BTN_VALUE0") ? Integer.parseInt(GameView.items[0].getNames()[LevelView.scorePrefs.getInt("SETTING_CHECK_BTN_VALUE0", 0)].split("x")[0]) : defaultGrid;
		
		// The grid is always square.
		columns = rows;
		
		String[] values = GameView.items[0].getNames();
		for (int i = 0; i < values.length; i++)
		{
			// Options look like "NxM". The entry whose first number matches the grid size becomes
			// selected. If none match, the selection stays as it was.
			if (Integer.parseInt(values[i].split("x")[0]) == columns)
			{
				GameView.items[0].setSelected(i);
				break;
			}
		}
	}
	
	public void loadResources(Context context)
	{
		SoundManager.init(context);
		SoundManager.load(R.raw.levelcompleted_sud, context);
		SoundManager.load(R.raw.levelfiled_sud, context);
		SoundManager.load(R.raw.swipe_a_sud, context);
		SoundManager.load(R.raw.swipe_b_sud, context);
		SoundManager.load(R.raw.swipe_c_sud, context);
		SoundManager.load(R.raw.swipe_cm_sud, context);
		SoundManager.load(R.raw.swipe_d_sud, context);
		SoundManager.load(R.raw.swipe_e_sud, context);
		SoundManager.load(R.raw.swipe_fs_sud, context);
		SoundManager.load(R.raw.swipe_g_sud, context);
		SoundManager.load(R.raw.gameclose_sud, context);
		SoundManager.load(R.raw.gamestart_sud, context);
		SoundManager.load(R.raw.timeout_sud, context);
		
		mainMenuButton = new MenuButton(context, R.drawable.g_mainmenu_btn, 0);
		pauseButton = new MenuButton(context, R.drawable.g_pause, 0);
		mainMenuButton.setDestRect(scaleWidthRounded(108), scaleHeightRounded(265), scaleWidthRounded(105), scaleHeightRounded(84));
		mainMenuButton.setSelectable(true);
		mainMenuButton.setClickListener(new MenuMainListener(this));
		
		pauseButton.setDestRect(scaleWidthRounded(145), scaleHeightRounded(24), scaleWidthRounded(34), scaleHeightRounded(28));
		pauseButton.setSelectable(true);
		pauseButton.setClickListener(new PauseButtonListener(this));
		
		resumeButton = new MenuButton(context, R.drawable.g_resume, 0);
		resumeButton.setDestRect(scaleWidthRounded(108), scaleHeightRounded(85), scaleWidthRounded(105), scaleHeightRounded(84));
		resumeButton.setSelectable(true);
		resumeButton.setClickListener(new ResumeButtonListener(this));

		
		restartButton = new MenuButton(context, R.drawable.g_restart_btn, 0);
		restartButton.setSelectable(true);
		restartButton.setDestRect(scaleWidthRounded(108), scaleHeightRounded(355), scaleWidthRounded(105), scaleHeightRounded(84));
		restartButton.setClickListener(new RestartButtonListener(this));

		
		settingsButton = new MenuButton(context, R.drawable.g_settings, 0);
		settingsButton.setSelectable(true);
		settingsButton.setDestRect(scaleWidthRounded(108), scaleHeightRounded(175), scaleWidthRounded(105), scaleHeightRounded(84));
		settingsButton.setClickListener(new SettingsButtonListener(this));

		
		backButton = new MenuButton(context, R.drawable.back, 0);
		backButton.setSelectable(true);
		backButton.setDestRect(scaleWidthRounded(130), scaleHeightRounded(400), scaleWidthRounded(65), scaleHeightRounded(25));
		backButton.setClickListener(new SettingsBackListener(this));
		
		toggleButton = new MenuButton(context, R.drawable.g_on_off_btns_hd, 1);
		toggleButton.setSelectable(true);
		toggleButton.setDestRect(scaleWidthRounded(108), scaleHeightRounded(90), scaleWidthRounded(107), scaleHeightRounded(90));
		toggleButton.setToggleListener(new SettingToggleListener(this));

		
	}
	
	private void drawLine(Canvas g, int r1, int c1, int r2, int c2, Paint paint)
	{
		if (c1 == c2)
		{
			float x = (c1 * cellWidth) + cellWidth / 2f;
			// Vertical lines are inset 20% of a cell at each end and follow the drag direction.
			float y1 = r2 > r1 ? (r1 * cellHeight) + boardTop + 0.2f * cellHeight : ((r1 + 1) * cellHeight) + boardTop - 0.2f * cellHeight;
			float y2 = r2 > r1 ? ((r2 + 1) * cellHeight) + boardTop - 0.2f * cellHeight : ((r2) * cellHeight) + boardTop + 0.2f * cellHeight;
			g.drawLine(x, y1, x, y2, paint);
		}
		else if (r1 == r2)
		{
			float x0 = c2 > c1 ? c1 * cellWidth : (c1 + 1) * cellWidth;
			float y = (r1 * cellHeight) + boardTop + cellHeight / 2f;
			float x1 = c2 > c1 ? (c2 + 1) * cellWidth : c2 * cellWidth;
			g.drawLine(x0, y, x1, y, paint);
		}
		else
		{
			int adr = Math.abs(r2 - r1);
			int adc = Math.abs(c2 - c1);
			if (adr == adc)
			{
				// Diagonal lines are inset 25% of a cell on both axes at each end.
				float x1 = c2 > c1 ? (c1 * cellWidth) + 0.25f * cellWidth : ((c1 + 1) * cellWidth) - 0.25f * cellWidth;
				float y1 = r2 > r1 ? (r1 * cellHeight) + boardTop + 0.25f * cellHeight : ((r1 + 1) * cellHeight) + boardTop - 0.25f * cellHeight;
				float x2 = c2 > c1 ? (((c2 + 1) * cellWidth) - 0.25f * cellWidth) : (c2 * cellWidth) + 0.25f * cellWidth;
				float y2 = r2 > r1 ? ((r2 + 1) * cellHeight) + boardTop - 0.25f * cellHeight : (r2 * cellHeight) + boardTop + 0.25f * cellHeight;
				g.drawLine(x1, y1, x2, y2, paint);
			}
		}
	}
	
	private void drawTrail(Canvas g, int r1, int c1, int r2, int c2, Paint paint, Paint strokePaint)
	{
		
		RectF trail = new RectF();
		// Vertical trails are narrowed by 12% of cell width on each side, and horizontal trails by
		// 12% of cell height.
		float insetX = 0.12f * cellWidth;
		float insetY = 0.12f * cellHeight;
		if (c1 == c2)
		{
			trail.left = (c1 * cellWidth) + insetX;
			trail.top = r2 > r1 ? ((r1) * cellHeight) + boardTop : ((r1 + 1) * cellHeight) + boardTop;
			trail.right = ((c2 + 1) * cellWidth) - insetX;
			trail.bottom = r2 > r1 ? ((r2 + 1) * cellHeight) + boardTop : ((r2) * cellHeight) + boardTop;
			if (r2 > r1)
			{
				g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), paint);
				g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), strokePaint);
			}
			else
			{
				// For upward drags, top and bottom are swapped so the rectangle is passed to
				// drawRoundRect with top above bottom.
				RectF trailCopy = new RectF(trail.left, trail.bottom, trail.right, trail.top);
				g.drawRoundRect(trailCopy, scaleWidthRounded(12), scaleHeightRounded(12), paint);
				g.drawRoundRect(trailCopy, scaleWidthRounded(12), scaleHeightRounded(12), strokePaint);
			}
		}
		else if (r1 == r2)
		{
			trail.left = c2 > c1 ? (c1) * cellWidth : (c1 + 1) * cellWidth;
			trail.top = (r1 * cellHeight) + boardTop + insetY;
			trail.right = c2 > c1 ? (c2 + 1) * cellWidth : (c2) * cellWidth;
			trail.bottom = ((r2 + 1) * cellHeight) + boardTop - insetY;
			if (c2 > c1)
			{
				g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), paint);
				g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), strokePaint);
			}
			else
			{
				RectF trailCopy = new RectF(trail.right, trail.top, trail.left, trail.bottom);
				g.drawRoundRect(trailCopy, scaleWidthRounded(12), scaleHeightRounded(12), paint);
				g.drawRoundRect(trailCopy, scaleWidthRounded(12), scaleHeightRounded(12), strokePaint);
			}
		}
		else
		{
			int adr = Math.abs(r2 - r1);
			
			int adc = Math.abs(c2 - c1);
			
			if (adr == adc)
			{
				if (c2 > c1)
				{
					trail.left = (c1) * cellWidth;
					trail.top = ((r1) * cellHeight) + boardTop + insetY;
					// A diagonal trail is a horizontal bar one cell tall. Its length is (steps +
					// 0.8) times the cell diagonal, and it is rotated by trailAngle around its
					// first cell. With 3 steps and a 40-pixel diagonal, it is 152 pixels long.
					trail.right = trail.left + ((c2 - c1) + 0.8f) * trailLength;
					trail.bottom = ((r1 + 1) * cellHeight) + boardTop - insetY;
					if (r2 > r1)
					{
						// save and restore keep the rotation applied only to this trail.
						g.save();
						g.rotate(trailAngle, trail.left + cellWidth / 2, trail.top + cellHeight / 2 - insetY);
						g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), paint);
						g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), strokePaint);
						g.restore();
					}
					else
					{
						g.save();
						g.rotate(-1 * trailAngle, trail.left + cellWidth / 2, trail.top + cellHeight / 2 - insetY);
						g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), paint);
						g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), strokePaint);
						g.restore();
					}
				}
				else
				{
					trail.right = (c1 + 1) * cellWidth;
					trail.top = ((r1) * cellHeight) + boardTop + insetY;
					trail.left = trail.right - ((c1 - c2 + 0.8f) * trailLength);
					trail.bottom = ((r1 + 1) * cellHeight) + boardTop - insetY;
					if (r2 > r1)
					{
						g.save();
						g.rotate(-1 * trailAngle, trail.right - cellWidth / 2, trail.top + cellHeight / 2 - insetY);
						g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), paint);
						g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), strokePaint);
						g.restore();
					}
					else
					{
						g.save();
						g.rotate(trailAngle, trail.right - cellWidth / 2, trail.top + cellHeight / 2 - insetY);
						g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), paint);
						g.drawRoundRect(trail, scaleWidthRounded(12), scaleHeightRounded(12), strokePaint);
						g.restore();
					}
				}
			}
		}
	}
	
}
