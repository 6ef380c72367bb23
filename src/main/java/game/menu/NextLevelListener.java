package game.menu;

/**
 * Next-button handler: advances a level inside the pack and starts that level (screen 65), else
 * offers the next pack.
 */
class NextLevelListener implements MenuButton.ClickListener 
{
	final LevelSelectView owner;

	NextLevelListener(LevelSelectView owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		// Only moves forward while a next level exists and is unlocked; a locked level shows a
		// tooltip and stays put.
		if(MainScreen.getLevel() < (LevelView.packs[MainScreen.getPack()].tiles.length - 1))
		{
			// level+1 is in range because the outer test keeps level below the last tile index.
			if(LevelView.packs[MainScreen.getPack()].tiles[MainScreen.getLevel()+1].locked)
			{
				BitmapCache.showTooltip("Complete the current level to unlock");
				return;
			}
			MainScreen.setLevel(MainScreen.getLevel()+1);
		}
        else if(MainScreen.getPack() < (LevelView.packCount - 1))
        {
            if(!LevelView.packs[MainScreen.getPack()+1].locked)
            {
                // Pack and level are left as they are here; the loading view takes over.
                LevelSelectView.showLoading(relatedButton.context);
                return;
            }
            BitmapCache.showTooltip("The pack you are trying to open is Locked. Complete the current level to unlock...");
            return;
        }
        // Reached after advancing a level; the last level of the last pack takes no touch here.
        Screen.setScreenId(65);
        Renderer.GAME_STATE.value = 302;
        // Cleared as the level starts, as ReplayListener and RetryListener also do.
        LevelSelectView.infoOpen = false;
	}
}
