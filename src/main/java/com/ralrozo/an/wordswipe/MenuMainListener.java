/*
 * Returns to the main menu on click. It sets screen id 0 and game state 303, calls
 * Ad_Handler.ad_ints_displayAd, and records the visit with both AnalyticsHelper and the activity's
 * analytics logger.
 */
package com.ralrozo.an.wordswipe;

import android.os.Bundle;

import com.ralrozo.an.adlibrary2.Ad_Handler;

import app.nav.AnalyticsHelper;
import game.menu.MenuButton;
import game.menu.Screen;

class MenuMainListener implements MenuButton.ClickListener {
	final WordSwipeGameView game;

	MenuMainListener(WordSwipeGameView game) {
		this.game = game;
	}

	@Override
	public void onClick(MenuButton button) {
		Screen.setScreenId(0);
		game.setGameState(303);
		Ad_Handler.ad_ints_displayAd();
		
		AnalyticsHelper.sendScreen(button.context, "/MAINMENU");


		Bundle params = new Bundle(); 
		params.putString("MAINMENU", "clicked");
		MyWordSearchActivity.getAnalytics().logEvent ("MAINMENU", params); 
	}
};
