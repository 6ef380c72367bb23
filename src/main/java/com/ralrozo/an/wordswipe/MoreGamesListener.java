/*
 * Menu-button listener whose click simply calls the static MoreGames.show method.
 */
package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;
import game.menu.MoreGames;

final class MoreGamesListener implements MenuButton.ClickListener {

    @Override
    public void onClick(MenuButton b) {
        MoreGames.show();
    }
}
