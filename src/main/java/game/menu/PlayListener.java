package game.menu;

/**
 * Play button: opens the pack carousel with the game packs.
 */
class PlayListener implements MenuButton.ClickListener 
{
	final MainScreen owner;

	PlayListener(MainScreen owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		// Screen 1 is shared with RanksListener; this flag picks which mode it shows.
		ScoreView.showHighScores = false;
		Screen.setScreenId(1);
	}
}
