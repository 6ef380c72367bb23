/*
 * On click, switches to screen 67, sets the shared finished flag, calls
 * CountdownTimer.getRemainingSeconds and discards its result, and posts empty message 4 to the
 * activity's handler.
 */
package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;
import game.menu.Screen;

class PauseButtonListener implements MenuButton.ClickListener {
	final WordSwipeGameView game;

	PauseButtonListener(WordSwipeGameView game) {
		this.game = game;
	}

	@Override
	public void onClick(MenuButton button) {
		Screen.setScreenId(67);
		WordSwipeGameView.finished = true;
		CountdownTimer.getRemainingSeconds();
		MyWordSearchActivity.getHandler().sendEmptyMessage(4);
	}
}
