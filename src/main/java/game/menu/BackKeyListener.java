package game.menu;

/**
 * Back button: the level grid returns to the packs, every other screen to the main menu.
 */
class BackKeyListener implements MenuButton.ClickListener 
{
	final MainScreen owner;

	BackKeyListener(MainScreen owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		// Only screen 2 goes back one step; every other id goes to 0.
		if(Screen.getScreenId() == 2)
			Screen.setScreenId(1);
		else
			Screen.setScreenId(0);
	}
}
