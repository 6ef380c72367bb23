package game.menu;

/**
 * Switches the pack carousel between the game packs and their high scores.
 */
class MenuListener implements MenuButton.ClickListener 
{
	final LevelView owner;

	MenuListener(LevelView owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		ScoreView.showHighScores = !ScoreView.showHighScores;
	}
}
