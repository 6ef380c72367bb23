/*
 * Result-menu button handler that returns to screen 0, asks Ad_Handler to display an ad, and
 * clears LevelSelectView's infoOpen and loadRequested flags.
 */
package game.menu;

import com.ralrozo.an.adlibrary2.Ad_Handler;

class ResultMenuListener implements MenuButton.ClickListener 
{
	final LevelSelectView owner;

	ResultMenuListener(LevelSelectView owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		Screen.setScreenId(0);
		Ad_Handler.ad_ints_displayAd();
		LevelSelectView.infoOpen = false;
		LevelSelectView.loadRequested = false;
	}
}
