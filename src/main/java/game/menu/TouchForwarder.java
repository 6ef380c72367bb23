/*
 * Button handler that passes the clicked button's index and context to GameView.onItemClicked.
 */
package game.menu;

class TouchForwarder implements MenuButton.ClickListener 
{
	final GameView gameView;

	TouchForwarder(GameView gameView) 
	{
		super();
		this.gameView = gameView;
	}

	@Override
	public void onClick(MenuButton button) 
	{
		gameView.onItemClicked(button.index, button.context);
	}
}
