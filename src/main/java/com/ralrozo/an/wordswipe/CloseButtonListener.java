/*
 * Hides the privacy popup overlay whenever the attached view is clicked.
 */
package com.ralrozo.an.wordswipe;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        PrivacyPopup.hide();
    }
}
