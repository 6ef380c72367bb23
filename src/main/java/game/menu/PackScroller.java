/*
 * Draws a horizontal strip of pack tiles plus one extra tile after them, and scrolls it by touch
 * with a fling and a snap. onTouchEvent follows the drag, moves scrollX and calls fling to set
 * velocity and flingDistance. Each frame, draw continues the fling, eases back inside the bounds
 * and snaps to a tile, which sets MainScreen's pack. handleTouch gets coded actions, detects a tap
 * on the tile area and opens the chosen pack, its high scores, or MoreGames for the extra tile.
 * sliding and dragged are static, so all instances share them.
 */
package game.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class PackScroller 
{
	int scrollX;
    int scrollY;
    int originX;
    int originY;
    /**
     * Set when the finger lifts so draw may run the fling and snap; a new press, a move past the
     * threshold or a finished snap clears it.
     */
    static boolean sliding;
    /**
     * Set once a move crosses 7 base units. draw animates only while both sliding and dragged are
     * set, and handleTouch counts a long drag as no tap.
     */
    static boolean dragged;
    float pressX;
    /**
     * Distance between the left edges of tiles: 205 on a 320-wide base, so 410 px on a 640 px
     * screen. It is computed at construction, so setScreenSize must have run first.
     */
    final int itemSpacing = Screen.scaleWidthRounded(205.0F);
    int titleY;
    int scoreY;
    int descriptionY;
    int subtitleY;
    int starBarY;
    int iconOffsetX;
    int iconOffsetY;
    /**
     * Base-unit speed chosen by fling, from 6 to 25, which applyFling turns into velocity.
     */
    int flingScale;
    boolean animating;
    float moveDelta;
    /**
     * Distance the fling may still travel before the snap phase takes over.
     */
    float flingDistance;
    float dragDelta;
    float lastX;
    long currentTime;
    long previousTime;
    float touchX;
    float velocity;
    long elapsed;
    int speed;

    
    public PackScroller(Context context)
    {
        // scrollX and scrollY are still 0 here, so the origin starts at 0,0.
        this.originX = this.scrollX;
        this.originY = this.scrollY;
        reset();
    }

    public void reset()
    {
        this.scrollX = this.originX;
        this.scrollY = this.originY;
        sliding = false;
        dragged = false;
        this.flingDistance = 0.0F;
        this.velocity = 0.0F;
        this.animating = false;
    }

    public void draw(Canvas canvas, LevelView levelView)
    {
        // One tile per pack plus the extra tile drawn after them.
        int drawCount = LevelView.packCount + 1;
        // Scales velocity by frame delay over 30: velocity 12 with a frame delay of 60 gives a
        // step of 24.
        float velocityStep = velocity / 30.0F * Screen.getFrameDelay();
        if(!ScoreView.showHighScores)
		{
			canvas.drawText("Game Packs", levelView.headerX, levelView.headerY, levelView.titlePaint);
		}
		else
		{
			canvas.drawText("HighScores", levelView.headerX, levelView.headerY, levelView.titlePaint);
		}
        
        if(sliding && dragged)
        {
            // The fling continues only while distance remains and the next position lies strictly
            // between originX and the last tile's position, originX - (drawCount - 1) *
            // itemSpacing.
            if(this.flingDistance > 0.0F 
                    && (this.scrollX + velocityStep) < this.originX 
                    && (this.scrollX + velocityStep) > (this.originX - ((drawCount - 1) * this.itemSpacing)))
            {
                this.scrollX = Math.round(this.scrollX + velocityStep);
                this.flingDistance = this.flingDistance - Math.abs(velocityStep);
                this.animating = true;
            }
            else
            {
                // Past either end, scrollX moves back 13 base units per frame. Inside the bounds
                // it creeps 6 units per frame in the fling direction until a snap point is in
                // reach.
                if(this.scrollX > this.originX)
                {
                    this.scrollX = this.scrollX - Screen.scaleWidthRounded(13.0F);
                }
                else
                {
                    if(this.scrollX < (this.originX - ((drawCount - 1) * this.itemSpacing)))
                    {
                        this.scrollX = this.scrollX + Screen.scaleWidthRounded(13.0F);
                    }
                    else
                    {
                        if(velocityStep < 0.0F)
                        {
                            this.scrollX = Math.round((float)this.scrollX - (Screen.scaleWidthRounded(6.0F)));
                        }
                        else
                        {
                            this.scrollX = Math.round((float)this.scrollX + (Screen.scaleWidthRounded(6.0F)));
                        }
                    }
                }

                this.animating = true;
                // Snap to the nearest pack position and select that pack
                int snapX = this.originX;

                // Tests each tile position from originX leftward. A scrollX within 10 units either
                // side of one locks onto it and selects that index, which is packCount for the
                // extra tile. The 20-unit window is wider than the 6 and 13 unit steps, so a step
                // cannot jump over a snap point.
                for(int packIndex = 0; snapX >= this.originX - this.itemSpacing * drawCount && packIndex < drawCount; ++packIndex, snapX -= this.itemSpacing)
                {
                    if((this.scrollX > snapX - Screen.scaleWidthRounded(10.0F)) && (this.scrollX < Screen.scaleWidthRounded(10.0F) + snapX))
                    {
                        this.scrollX = snapX;
                        dragged = false;
                        sliding = false;
                        MainScreen.setPack(packIndex);
                        this.animating = false;
                        break;
                    }
                }           
            }
        }

        int levelX = this.scrollX;

        for(int i = 0; i < drawCount; ++i)
        {
            // Draws a tile only if some part of it lies between 0 and the screen width.
            if(((float)levelX > (float)0 - levelView.tileWidth) && levelX < Screen.getScreenWidth())
            {
            	
                // The extra tile uses tileImages[4]; pack tiles cycle through images 0 to 3, so
                // pack 5 reuses image 1.
                if(i == LevelView.packCount)
                {
                    BitmapCache.drawAt(canvas, levelView.tileImages[4], levelX, this.scrollY, false);
                }
                else
                {
                	BitmapCache.drawAt(canvas, levelView.tileImages[i % 4], levelX, this.scrollY, false);
                	BitmapCache.drawRegionFiltered(canvas, LevelView.packs[i].iconImage, levelX + this.iconOffsetX, this.scrollY + this.iconOffsetY, LevelView.iconWidth, LevelView.iconHeight, LevelView.packs[i].iconBounds.x, LevelView.packs[i].iconBounds.y, LevelView.packs[i].iconBounds.width, LevelView.packs[i].iconBounds.height, true);
                	canvas.drawText(LevelView.packs[i].description, levelX + levelView.tileWidth / 2, this.scrollY + this.descriptionY, levelView.subtitlePaint);
                	canvas.drawText(LevelView.packs[i].subtitle, levelX + levelView.tileWidth / 2, this.scrollY + this.subtitleY, levelView.subtitlePaint);
                	
                    // Locked packs get the lock overlay instead of score, title and star bars.
                    if(LevelView.packs[i].locked)
                    {
                        BitmapCache.draw(canvas, LevelView.lockImage, levelX, this.scrollY, levelView.tileWidth, levelView.tileHeight);
                    }
                    else
                    {
                    	canvas.drawText("" + LevelView.packs[i].score, levelX + levelView.tileWidth / 2, this.scrollY + this.scoreY, levelView.footerPaint);
                        canvas.drawText(LevelView.packs[i].title, levelX + levelView.tileWidth / 2, this.scrollY + this.titleY, levelView.captionPaint);
                        BitmapCache.drawRegionFiltered(canvas, LevelView.emptyStarsImage, levelX + Screen.scaleWidthRounded(60.0F), this.scrollY + this.starBarY, LevelView.starBarWidth, LevelView.starBarHeight, LevelView.emptyStarsBounds.x, LevelView.emptyStarsBounds.y, LevelView.emptyStarsBounds.width, LevelView.emptyStarsBounds.height, true);
                        // The second bar's width is scaled by pack rating / 5, so rating 5 fills it.
                        BitmapCache.drawRegionFiltered(canvas, LevelView.filledStarsImage, levelX + Screen.scaleWidthRounded(60.0F), this.scrollY + this.starBarY, Math.round(LevelView.starBarWidth * LevelView.packs[i].rating / 5.0F), LevelView.starBarHeight, LevelView.filledStarsBounds.x, LevelView.filledStarsBounds.y, Math.round(LevelView.filledStarsBounds.width * LevelView.packs[i].rating / 5.0F), LevelView.filledStarsBounds.height, true);
                    }
                }
            }

            levelX += this.itemSpacing;
        }

        MainScreen.backButton.draw(canvas);
    }


	public void handleTouch(int touchX, int touchY, int touchAction, int viewWidth, int viewHeight)
	{
		// Action code 6 stores the press x that a later action code 5 is measured against.
		if (touchAction == 6)
		{
			pressX = touchX;
		}

		if (touchAction == 5) 
		{
			dragDelta = touchX - this.pressX;

			// Counts as a tap when there was no drag, or when the finger ended at most 10 base
			// units from pressX.
			boolean isTap = (!dragged || Math.abs(dragDelta) <= Screen.scaleWidthRounded(10.0F));

			// Also requires no running animation and a point inside a box of viewWidth by
			// viewHeight whose corner sits 10 units up and left of the origin, measured with the
			// truncated scale helpers.
			if (!this.animating && isTap && this.originX - Screen.scaleWidthTruncated(10.0F) < (float) touchX
					&& touchX < (float) (this.originX - Screen.scaleWidthTruncated(10.0F)) + viewWidth 
					&& this.originY - Screen.scaleHeightTruncated(10.0F) < touchY
					&& touchY < this.originY - Screen.scaleHeightTruncated(10.0F) + viewHeight) 
			{
				SoundManager.play(1);

				// Index packCount is the extra tile, which opens MoreGames instead of a pack.
				if (MainScreen.getPack() < LevelView.packCount) 
				{
					if (!LevelView.packs[MainScreen.getPack()].locked)
					{
						// Goes to screen 2 normally, or screen 3 after refreshing the pack average
						// when high scores are shown.
						if (!ScoreView.showHighScores) 
						{
							Screen.setScreenId(2);
						} 
						else 
						{
							LevelView.updatePackAverage(MainScreen.getPack());
							Screen.setScreenId(3);
						}
					} 
					else 
					{
						BitmapCache.showTooltip(LevelView.packs[MainScreen.getPack()].lockMessage);
					}
				} 
				else 
				{
					MoreGames.show();
				}
			}
		}
		// The back button receives every touch, whether a tap or not.
		MainScreen.backButton.handleTouch(touchX, touchY, touchAction);
	}

	public void onTouchEvent(MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{

			// Resets the selection to pack 0 at the origin, because draw's snap, which sets the
			// pack, runs only after a drag.
			if (this.scrollX == this.originX)
				MainScreen.setPack(0);
			touchX = event.getX();
			this.lastX = event.getX();
			this.currentTime = System.currentTimeMillis();
			this.previousTime = System.currentTimeMillis();
			if (sliding) 
			{
				this.flingDistance = 0.0F;
				// A press during a slide drops the remaining distance and keeps only the sign of
				// velocity, at magnitude 5.
				this.velocity = (5.0F * (this.velocity / Math
						.abs(this.velocity)));
				sliding = false;
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			sliding = true;
			// The slide sound plays only after a real drag.
			if (dragged)
				SoundManager.play(3);
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			touchX = event.getX();
			this.moveDelta = (touchX - lastX);
			// Moves under 7 base units are ignored and lastX stays put, so small moves add up
			// until they cross the threshold.
			if (Math.abs(this.moveDelta) >= Screen.scaleWidthRounded(7.0F)) {
				dragged = true;
				sliding = false;
				this.currentTime = System.currentTimeMillis();
				this.scrollX = Math
						.round(this.scrollX + this.moveDelta);
				// Time since the last accepted move, which fling turns into a speed.
				this.elapsed = (this.currentTime - this.previousTime);
				fling(moveDelta, elapsed);
				this.lastX = touchX;
				this.previousTime = this.currentTime;
			}
		}
	}

	private void applyFling(int num, float distance) 
	{
		// Level 2 and above lets the slide run num - 0.8 spacings: level 3 with a 410 px spacing
		// gives 902 px. Level 1 gets none and goes straight to the snap phase.
		if (num >= 2)
		{
			this.flingDistance = (this.itemSpacing * (num - 0.8F));
		}
		else
		{
			this.flingDistance = 0.0F;
		}
		// Velocity is flingScale base units, signed like distance.
		this.velocity = (Screen.scaleWidthRounded(this.flingScale) * (distance/ Math.abs(distance)));
	}

	// Picks the fling strength from the drag speed in pixels per second
	public void fling(float distance, float duration) 
	{
		// Example: 30 px in 20 ms gives 1500, in the 1200 to 1550 band, so level 3 and scale 18. A
		// zero duration gives infinity, which the cast turns into the largest int, so it falls in
		// the top band.
		this.speed = ((int) (1000.0F * Math.abs(distance) / duration));
		if (this.speed < 550) 
		{
			this.flingScale = 6;
			applyFling(1, distance);
			return;
		}
		if (this.speed < 1200)
		{
			this.flingScale = 12;
			applyFling(2, distance);
			return;
		}

		if (this.speed < 1550)
		{
			this.flingScale = 18;
			applyFling(3, distance);
			return;
		}

		if (this.speed < 1800) 
		{
			this.flingScale = 20;
			applyFling(4, distance);
			return;
		}
		this.flingScale = 25;
		applyFling(5, distance);
	}

}
