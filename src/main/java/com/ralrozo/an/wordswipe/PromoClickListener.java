/*
 * Handles taps on the cross-promo view, but only while it is open. Before CrossPromo.armed is set,
 * a tap starts a 1500 ms slider scroll, and swiping blocks restarting it. Once armed, a tap hides
 * the view. Only the first armed tap logs the Cross_Promo AdClicked event through AnalyticsHelper
 * and the activity's analytics, guarded by adClicked.
 */
package com.ralrozo.an.wordswipe;

import android.os.Bundle;

import app.nav.AnalyticsHelper;
import game.menu.MenuButton;

final class PromoClickListener implements MenuButton.ClickListener {

    @Override
    public void onClick(MenuButton b) {
        if (CrossPromo.adView.isOpen()) {
            if (CrossPromo.armed) {
                CrossPromo.adView.hide();
                if (!CrossPromo.adClicked) {
                    AnalyticsHelper.sendEvent(CrossPromo.context, "Cross_Promo", "AdClicked", "", 1L);
                    Bundle params = new Bundle();
                    params.putInt("AdClicked", 1);
                    MyWordSearchActivity.getAnalytics().logEvent("Cross_Promo", params);
                    CrossPromo.adClicked = true;
                }
            } else {
                if (!CrossPromo.swiping) {
                    CrossPromo.swiping = true;
                    CrossPromo.scroller.startScroll(0, 0, CrossPromo.sliderWidth - 82, CrossPromo.sliderHeight, 1500);
                }
            }
        }
    }
}
