package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;
import game.menu.Screen;

/**
 * Goes back to game state 302 and screen 65.
 */
class BackListener implements MenuButton.ClickListener {
	final WordSwipeGameView menu;

	BackListener(WordSwipeGameView toggleSettingsState) {
		this.menu = toggleSettingsState;
	}

	@Override
	public void onClick(MenuButton button) {
		menu.setGameState(302);
		Screen.setScreenId(65);
	}
}
