package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;
import game.menu.Screen;

/**
 * Only switches to screen 67.
 */
class SoundOnListener implements MenuButton.ClickListener {

	final WordSwipeGameView menu;

	SoundOnListener(WordSwipeGameView mainMenuState) {
		this.menu = mainMenuState;

	}

	@Override
	public void onClick(MenuButton button) {
		Screen.setScreenId(67);
	}

}
