package game.menu;

/**
 * Same steps as ReplayListener.
 */
class RetryListener implements MenuButton.ClickListener 
{
	final LevelSelectView owner;

	RetryListener(LevelSelectView owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		// Pack and level are left unchanged, so the same level starts again.
		Screen.setScreenId(65);
		Renderer.GAME_STATE.value = 302;
		// Set info open to false
		LevelSelectView.infoOpen = false;
		// Reset load requested to false
		LevelSelectView.loadRequested = false;
	}
}
