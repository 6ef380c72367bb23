package com.ralrozo.an.wordswipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import game.menu.Screen;

/**
 * The score and the swipe count at the top right of the game screen. Each find scores ten points a
 * letter times the multiplier that its swipe count earned; the shown score counts up to the
 * score. The swipe count is the number of swipes since the last find.
 */
public class StatusPanel
{
	static final int	POINTS_PER_LETTER	= 10;
	
	Paint				primaryPaint;		// Paint for the score
	Paint				secondaryPaint;		// Paint for the swipe count
	
	int					targetScore;		// Score earned so far
	int					shownScore;			// Score on screen, counting up to targetScore
	int					timeLimit;			// The level's starting time limit, set by onEnter
	int					swipeCount;			// Swipes since the last find
	String				pointsText;			// Result line of the last find, e.g. "+60 x2"
	
	public StatusPanel(Context context)
	{
		Typeface face = Typeface.createFromAsset(context.getAssets(), "BRLNSR.TTF");
		
		primaryPaint = new Paint();
		primaryPaint.setTypeface(face);
		primaryPaint.setTextSize(Screen.scaleWidthRounded(16));
		primaryPaint.setTextAlign(Paint.Align.CENTER);
		primaryPaint.setColor(Color.WHITE);
		primaryPaint.setAntiAlias(true);
		
		secondaryPaint = new Paint();
		secondaryPaint.setTypeface(face);
		secondaryPaint.setTextSize(Screen.scaleWidthRounded(13));
		secondaryPaint.setTextAlign(Paint.Align.CENTER);
		secondaryPaint.setColor(Color.WHITE);
		secondaryPaint.setAntiAlias(true);
		
		pointsText = "";
		// A touch that ended before this level began is not a swipe of this level
		PlacedWord.released = false;
		PlacedWord.wordFound = false;
	}
	
	public int getSwipeCount()
	{
		return swipeCount;
	}
	
	/**
	 * Also the swipes since the last find, that is the swipes that found nothing: drawFrame shows
	 * the hint once they reach requiredCount.
	 */
	public int getMissedSwipes()
	{
		return swipeCount;
	}
	
	/**
	 * A word was found: counting starts again for the next one.
	 */
	public void reset()
	{
		swipeCount = 0;
	}
	
	/**
	 * Scores a find and sets its result line. The swipe count has already chosen the multiplier.
	 */
	public void showResult(float multiplier, String word, int swipeCount)
	{
		// Example: a 6-letter word at x2 scores 6 * 10 * 2 = 120; a 5-letter word at x1.5 scores
		// 75.
		int points = Math.round(word.length() * POINTS_PER_LETTER * multiplier);
		targetScore += points;
		
		// A whole multiplier prints without decimals (x2, not x2.0), a fraction as a float (x1.5);
		// 1 or less shows no factor.
		if (multiplier > 1)
			pointsText = "+" + points + " x" + (multiplier == (int) multiplier ? "" + (int) multiplier : "" + multiplier);
		else
			pointsText = "+" + points;
	}
	
	public int getScore()
	{
		return targetScore;
	}
	
	public String getPointsText()
	{
		return pointsText;
	}
	
	public void draw(Canvas canvas)
	{
		// Count the swipe that has just ended, unless it is the one that found a word
		if (PlacedWord.released)
		{
			PlacedWord.released = false;
			// Each ended swipe is counted once, on the next draw of the panel.
			if (PlacedWord.wordFound)
				PlacedWord.wordFound = false;
			else
				swipeCount++;
		}
		
		// The shown score climbs about one point per 10 ms of frame time, at least one a frame
		if (shownScore < targetScore)
		{
			// At 16 ms a frame the step is 2 points; below 5 ms it rounds to 0 and is raised to 1.
			int step = Math.round(Screen.getFrameDelay() / 10.0f);
			if (step < 1)
				step = 1;
			// min keeps the count from passing the score.
			shownScore = Math.min(shownScore + step, targetScore);
		}
		
		canvas.drawText("SCORE " + shownScore, Screen.scaleWidthRounded(250), Screen.scaleHeightRounded(37), primaryPaint);
		canvas.drawText("SWIPES " + swipeCount, Screen.scaleWidthRounded(250), Screen.scaleHeightRounded(52), secondaryPaint);
	}
}
