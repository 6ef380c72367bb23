package com.ralrozo.an.wordswipe;

/**
 * The countdown a level gets. A word needs more time on a bigger grid and in a harder pack, and
 * less on the later levels of a pack. On a fixed-limit level the clock holds the time for one word
 * and is filled again after each find (WordSearchBoard.usesFixedLimit); on the others it holds the time
 * for all the placed words.
 */
public class TimeLimits
{
	/**
	 * Every third level of a pack harder than difficulty 1 is played against a per-word clock.
	 */
	public static boolean usesFixedLimit(int page, int difficulty)
	{
		// page % 3 == 2 picks pages 2, 5, 8 and so on, counting from 0; difficulty 1 never uses
		// it.
		return difficulty > 1 && page % 3 == 2;
	}
	
	/**
	 * The time for one word, whatever the number of words.
	 */
	public static int fixedLimit(int difficulty, int rows, int page)
	{
		return secondsPerWord(difficulty, rows, page);
	}
	
	/**
	 * The time for the whole level: the time for one word times the number of placed words.
	 */
	public static int wordLimit(int difficulty, int rows, int page, int words)
	{
		// Example: 8 words on the first level of a 10x10 difficulty 1 pack give 8 * 15 = 120
		// seconds.
		return words * secondsPerWord(difficulty, rows, page);
	}
	
	/**
	 * One second per grid row plus five per difficulty step, cut by 5% for each level of the pack:
	 * a 10x10 grid at difficulty 1 gives 15 seconds on the first level and 9 on the ninth.
	 */
	private static int secondsPerWord(int difficulty, int rows, int page)
	{
		// Page 10 halves the time, and at page 20 the factor reaches 0.
		return Math.round((rows + 5 * difficulty) * (1 - page / 20.0f));
	}
}
