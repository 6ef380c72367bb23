package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;
import game.menu.Screen;

/**
 * Sets screen 65 and posts message 4 with finished cleared, unlike PauseButtonListener.
 */
class ResumeButtonListener implements MenuButton.ClickListener {

	final WordSwipeGameView game;

	ResumeButtonListener(WordSwipeGameView game) {
		this.game = game;

	}

	@Override
	public void onClick(MenuButton button) {
		Screen.setScreenId(65);
		// Clearing finished lets the level clock run again; message 4 has the activity refresh the
		// banner.
		WordSwipeGameView.finished = false;
		MyWordSearchActivity.getHandler().sendEmptyMessage(4);
	}

}
