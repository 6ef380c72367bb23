package com.ralrozo.an.wordswipe;

import game.menu.GameView;
import game.menu.MenuButton;
import game.menu.Screen;

/**
 * Sets the toggle button to match the stored checked flag. Checked selects source row y=0 and
 * unchecked selects y=180.
 */
class ToggleSoundListener implements MenuButton.ClickListener {
	final WordSwipeGameView menu;

	ToggleSoundListener(WordSwipeGameView toggleSettingsState) {
		this.menu = toggleSettingsState;
	}

	@Override
	public void onClick(MenuButton button) {
		// Switches to screen 68 after syncing.
		if (GameView.isCurrentChecked()) {
			menu.toggleButton.setChecked(true);
			menu.toggleButton.setSourceRect(R.drawable.g_on_off_btns_hd, 214, 0,
					214, 180);
		} else {
			menu.toggleButton.setChecked(false);
			menu.toggleButton.setSourceRect(R.drawable.g_on_off_btns_hd, 214,
					180, 214, 180);
		}
		Screen.setScreenId(68);
	}
}
