package com.ralrozo.an.wordswipe;

import android.graphics.Color;
import android.graphics.Paint;

import game.menu.Screen;

/**
 * A colour of the theme. Used as a Paint it draws a translucent, round-capped line as wide as the
 * selection trail; soundId is the raw sound played when a trail of this style is added.
 */
public class TrailStyle extends Paint
{
	int	red;
	int	green;
	int	blue;
	int	soundId;
	
	public TrailStyle(int red, int green, int blue)
	{
		this(red, green, blue, 0);
	}
	
	public TrailStyle(int red, int green, int blue, int soundRawId)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.soundId = soundRawId;
		// setColor with Color.rgb sets alpha to 255, so setAlpha must come after it.
		setColor(Color.rgb(red, green, blue));
		setAlpha(77); // ~30% opacity, like the selection trail
		setStrokeWidth(Screen.scaleWidthRounded(20));
		setStrokeCap(Paint.Cap.ROUND);
		setAntiAlias(true);
	}
}
