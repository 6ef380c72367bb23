package com.ralrozo.an.wordswipe;

/**
 * The look chosen in the settings: background and progress bar images, the text colours and the
 * styles that found-word trails take in turn. WordSwipeGameView.applyTheme fills it in.
 */
public class Theme
{
	int				backgroundRes;
	int				progressBarRes;
	/**
	 * The text colours are TrailStyle Paints too, built by the same constructor as the trail
	 * styles.
	 */
	TrailStyle		letterColor;
	TrailStyle		packTextColor;
	TrailStyle		statusPrimaryColor;
	TrailStyle		statusSecondaryColor;
	TrailStyle		levelTextColor;
	TrailStyle		boardPrimaryColor;
	TrailStyle		boardSecondaryColor;
	TrailStyle		timerTextColor;
	TrailStyle[]	trailStyles;
}
