/*
 * Flips the saved sound setting based on its current value, ignoring the checked argument. It then
 * swaps the button image: source row y=180 when sound turns off, row y=0 when it turns on.
 */
package com.ralrozo.an.wordswipe;

import game.menu.GameView;
import game.menu.MenuButton;

class SettingToggleListener implements MenuButton.ToggleListener {
	final WordSwipeGameView game;

	SettingToggleListener(WordSwipeGameView game) {
		this.game = game;
	}

	@Override
	public void onToggle(MenuButton button, boolean checked) {
		if (GameView.isSoundOn()) {
			GameView.saveSoundToggle(false);
			button.setSourceRect(R.drawable.g_on_off_btns_hd, 214, 180, 214,
					180);
		} else {
			GameView.saveSoundToggle(true);
			button.setSourceRect(R.drawable.g_on_off_btns_hd, 214, 0, 214, 180);
		}

	}
}
