/*
 * Hides the more-games overlay when its close button is clicked.
 */
package game.menu;

import android.view.View;

final class HideClickListener implements View.OnClickListener
{

	@Override
	public void onClick(View v) 
	{
		MoreGames.hide();				
	}

}
