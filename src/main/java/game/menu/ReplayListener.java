package game.menu;

/**
 * Leaves for screen 65 and clears info and load flags.
 */
class ReplayListener implements MenuButton.ClickListener 
{
	final LevelSelectView owner;

	ReplayListener(LevelSelectView owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		// Restarts whatever level MainScreen already holds; this listener never changes the level.
		Screen.setScreenId(65);
		Renderer.GAME_STATE.value = 302;
		// Set info open to false
		LevelSelectView.infoOpen = false;
		// Reset load requested to false
		LevelSelectView.loadRequested = false;
	}
}
