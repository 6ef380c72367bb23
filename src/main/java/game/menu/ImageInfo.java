/*
 * Drawable resource id with its scaled on-screen position and size.
 */
package game.menu;

public class ImageInfo 
{
	int imageId,x,y,width,height;
}
