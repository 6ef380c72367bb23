package ads.panel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Custom WebViewClient implementations
class TopWebViewClient extends WebViewClient {
    final PanelAd panel;
    boolean failed;

    TopWebViewClient(PanelAd panel) {
        this.panel = panel;
    }

    /**
     * The flag follows the most recent load: a finished page sets it to true and an error sets it
     * to false, which the page-finished call that still follows the error leaves as it is.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        panel.topLoaded = !failed;
        failed = false;
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        panel.topLoaded = false;
        failed = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Every navigation is consumed, so the WebView never leaves the panel page. Links containing
     * "play.google" open as a market intent built from the value after "?id=", and the listener is
     * told the user left the app; with no app to open it, the tap does nothing.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("play.google")) {
            String packageId = PanelAd.extractPackageId(url);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageId));
            try {
                panel.context.startActivity(marketIntent);
                panel.notifyAdLeftApplication();
            } catch (ActivityNotFoundException e) {
                // No market app on the device
            }
        }
        return true;
    }
}
