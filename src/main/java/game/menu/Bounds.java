/*
 * Plain rectangle fields, used here for unscaled source regions of bitmaps.
 */
package game.menu;

public class Bounds 
{
	public int x,y,width,height;	
}
