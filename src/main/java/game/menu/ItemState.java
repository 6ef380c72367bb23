package game.menu;

/**
 * Plain per-item state holder.
 */
public class ItemState 
{
	public float scale;
	boolean enabled;
	int index;
	int count;
}
