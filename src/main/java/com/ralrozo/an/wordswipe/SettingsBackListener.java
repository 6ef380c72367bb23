/*
 * On click, only switches the screen to id 67, the same screen the pause button opens.
 */
package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;
import game.menu.Screen;

class SettingsBackListener implements MenuButton.ClickListener {

	final WordSwipeGameView game;

	SettingsBackListener(WordSwipeGameView game) {
		this.game = game;

	}

	@Override
	public void onClick(MenuButton button) {
		Screen.setScreenId(67);
	}

}
