package com.ralrozo.an.wordswipe;

import game.menu.MenuButton;

/**
 * Hides the cross-promo ad view on click.
 */
final class HidePromoListener implements MenuButton.ClickListener {

    @Override
    public void onClick(MenuButton b) {
        CrossPromo.adView.hide();
    }
}
