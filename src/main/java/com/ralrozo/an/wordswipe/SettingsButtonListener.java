/*
 * Before opening settings screen 68, syncs the game's toggle button with the saved sound setting.
 * Sound on shows the button checked with source row 0; sound off shows it unchecked with row 180,
 * the same rows SettingToggleListener uses.
 */
package com.ralrozo.an.wordswipe;

import game.menu.GameView;
import game.menu.MenuButton;
import game.menu.Screen;

class SettingsButtonListener implements MenuButton.ClickListener {
	final WordSwipeGameView game;

	SettingsButtonListener(WordSwipeGameView game) {
		this.game = game;
	}

	@Override
	public void onClick(MenuButton button) {
		if (GameView.isSoundOn()) {
			game.toggleButton.setChecked(true);
			game.toggleButton.setSourceRect(R.drawable.g_on_off_btns_hd, 214, 0,
					214, 180);
		} else {
			game.toggleButton.setChecked(false);
			game.toggleButton.setSourceRect(R.drawable.g_on_off_btns_hd, 214,
					180, 214, 180);
		}
		Screen.setScreenId(68);
	}
}
