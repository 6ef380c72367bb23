package game.menu;

/**
 * Level grid tile: opens the tapped level on screen 65. Only unlocked tiles take touches.
 */
class GameStartListener implements MenuButton.ClickListener 
{
	final MainScreen owner;

	GameStartListener(MainScreen owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		// The level is the tile's index; the pack stays whatever MainScreen already holds.
		Screen.setScreenId(65);
		MainScreen.setLevel(relatedButton.index);
		Renderer.GAME_STATE.value = 302;
	}
}
