/*
 * Click handler for the top close button; it calls hide on the given PanelAd, which removes
 * whichever panel is shown.
 */
package ads.panel;

import android.view.View;

class TopPanelCloseListener implements View.OnClickListener {
    final PanelAd panel;

    TopPanelCloseListener(PanelAd panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.hide();
    }
}
