/*
 * Settings button handler: plays a sound, stops main-menu scrolling with a fade, and toggles
 * GameView's panel. When idle or collapsing, the panel starts expanding and is marked opened; when
 * expanding, it switches to collapsing.
 */
package game.menu;

class SettingsPanelListener implements MenuButton.ClickListener 
{
	final GameView gameView;

	SettingsPanelListener(GameView gameView) {
		super();
		this.gameView = gameView;
	}

	@Override
	public void onClick(MenuButton button) 
	{
		SoundManager.play(2);
		MainMenuScreen.scrolling = false;
		MainMenuScreen.fading = true;
		
		if(!GameView.expanding && !GameView.collapsing)
		{
			GameView.expanding = true;
			GameView.opened = true;
		}
		else if(GameView.collapsing) 
		{
			GameView.expanding = true;
			GameView.collapsing = false;
			GameView.opened = true;
		}
		else if(!GameView.collapsing) 
		{
			GameView.collapsing = true;
			GameView.expanding = false;
		}
	}

}
