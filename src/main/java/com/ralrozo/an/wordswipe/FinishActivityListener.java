/*
 * Menu-button listener finishing the MyWordSearchActivity held in CrossPromo.context when clicked.
 */
package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;

final class FinishActivityListener implements MenuButton.ClickListener {

    @Override
    public void onClick(MenuButton b) {
        ((MyWordSearchActivity) CrossPromo.context).finish();
    }
}
