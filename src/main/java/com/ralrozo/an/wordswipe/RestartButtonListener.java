/*
 * Lets a menu button replay the current level; unlike GameStartListener it leaves the chosen level
 * as it is and sets the state through the game view.
 */
package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;
import game.menu.Screen;

/**
 * Restarts the level: game state 302 and screen 65.
 */
class RestartButtonListener implements MenuButton.ClickListener {
	final WordSwipeGameView game;

	RestartButtonListener(WordSwipeGameView game) {
		this.game = game;
	}

	@Override
	public void onClick(MenuButton button) {
		game.setGameState(302);
		Screen.setScreenId(65);
	}
}
