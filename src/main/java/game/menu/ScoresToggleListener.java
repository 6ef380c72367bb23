package game.menu;

/**
 * Switches the pack carousel between the game packs and their high scores.
 */
class ScoresToggleListener implements MenuButton.ClickListener 
{
	final LevelView owner;

	ScoresToggleListener(LevelView owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		// Flips the shared flag that PlayListener and RanksListener set outright.
		ScoreView.showHighScores = !ScoreView.showHighScores;
	}
}
