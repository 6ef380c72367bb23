/*
 * Menu-button listener that only resets CrossPromo.exitShown to false when clicked.
 */
package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;

final class ExitCancelListener implements MenuButton.ClickListener {

    @Override
    public void onClick(MenuButton b) {
        CrossPromo.exitShown = false;
    }
}
