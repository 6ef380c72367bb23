package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;
import game.menu.Screen;

/**
 * Sets screen 65 and posts message 4 with finished cleared, unlike ResumeListener.
 */
class SoundOffListener implements MenuButton.ClickListener {

	final WordSwipeGameView menu;

	SoundOffListener(WordSwipeGameView mainMenuState) {
		this.menu = mainMenuState;

	}

	@Override
	public void onClick(MenuButton button) {
		Screen.setScreenId(65);
		WordSwipeGameView.finished = false;
		MyWordSearchActivity.getHandler().sendEmptyMessage(4);
	}

}
