package game.menu;

/**
 * Opens the pack carousel with the high scores, where a pack opens its rank screen (3).
 */
class RanksListener implements MenuButton.ClickListener 
{
	final MainScreen owner;

	RanksListener(MainScreen owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		// Set before the switch, so screen 1 shows ranks instead of play.
		ScoreView.showHighScores = true;
		Screen.setScreenId(1);
	}
}
