/*
 * Mutable int wrapper, so one shared reference can carry a changing value.
 */
package game.menu;

public class ValueHolder 
{
	public int value;

	public ValueHolder() 
	{
		
	}
}
