package com.ralrozo.an.wordswipe;

/**
 * A word laid out in the grid: its letters run from the start cell to the end cell, and found is
 * set once the player swipes along it.
 */
public class PlacedWord
{
	// True from the moment the finger is lifted until the status panel counts that swipe
	static boolean	released;
	// True from a find until the status panel sees the swipe that made it end
	static boolean	wordFound;
	
	String			word;
	/**
	 * Never cleared here; FoundComparator sorts words on it.
	 */
	boolean			found;
	int				startRow;
	int				startCol;
	int				endRow;
	int				endCol;
}
