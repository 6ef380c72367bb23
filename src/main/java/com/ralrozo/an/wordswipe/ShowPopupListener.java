/*
 * Menu-button listener that opens the privacy popup by calling PrivacyPopup.show on each click.
 */
package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;

class ShowPopupListener implements MenuButton.ClickListener {

    final GameView view;

    ShowPopupListener(GameView gameView) {
        view = gameView;
    }

    @Override
    public void onClick(MenuButton b) {
        PrivacyPopup.show();
    }
}
