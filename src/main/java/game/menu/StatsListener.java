package game.menu;

/**
 * Opens the overall scores (screen 8) after recounting the star buckets and statistics.
 */
class StatsListener implements MenuButton.ClickListener 
{
	final MainScreen owner;

	StatsListener(MainScreen owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		// Recounts before the switch so screen 8 shows current counts, as RankPacksListener does.
		ScoreView.clearStarCounts();
		ScoreView.countStarBuckets();
		MainScreen.scoreView.computeStats();
		Screen.setScreenId(8);
	}
}
