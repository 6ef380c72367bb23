/*
 * Mutable per-item record of rating, lock flag, fail count and score.
 */
package game.menu;

public class ItemState 
{
	public float rating;
	boolean locked;
	int failCount;
	int score;
}
