package game.menu;

/**
 * Listener of the main menu's empty button, which has no action.
 */
class EmptyListener implements MenuButton.ClickListener 
{
	final MainScreen owner;

	EmptyListener(MainScreen owner) 
	{
		this.owner = owner;
	}
	
	/**
	 * Does nothing, so a tap here leaves all menu state as it is.
	 */
	@Override
	public void onClick(MenuButton relatedButton)
	{
	}
}
