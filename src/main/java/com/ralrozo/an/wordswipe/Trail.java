package com.ralrozo.an.wordswipe;

/**
 * The line left over a found word, from its start cell to its end cell, drawn with its style.
 */
public class Trail
{
	int			startRow;
	int			startCol;
	int			endRow;
	int			endCol;
	/**
	 * The style is stored by reference, so the trail draws with the theme's own TrailStyle.
	 */
	TrailStyle	style;
	
	public Trail(int startRow, int startCol, int endRow, int endCol, TrailStyle style)
	{
		this.startRow = startRow;
		this.startCol = startCol;
		this.endRow = endRow;
		this.endCol = endCol;
		this.style = style;
	}
}
