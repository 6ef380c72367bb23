/*
 * Click handler for the bottom close button; it calls hide on the given PanelAd, which removes
 * whichever panel is shown.
 */
package ads.panel;

import android.view.View;

class BottomPanelCloseListener implements View.OnClickListener {
    final PanelAd panel;

    BottomPanelCloseListener(PanelAd panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.hide();
    }
}
