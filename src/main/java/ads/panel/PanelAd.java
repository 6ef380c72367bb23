/*
 * Shows one of two full-size overlay panels, top or bottom, inside a host RelativeLayout and
 * reports events to a mediation interstitial listener. The constructor builds both panels up
 * front, each a black background holding a WebView plus a corner close button, and starts loading
 * each page with the app's name, matching installed packages and width as query parameters. A
 * caller sets limits with applyPanelConfig and asks canReceiveAd for a position, which records
 * that position and checks its frequency cap; it then calls show. hide, reached from a close
 * button or the caller, removes the panel, reloads its page and reports the close.
 */
package ads.panel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.List;

public class PanelAd {

    private Button topCloseButton;
    private Button bottomCloseButton;
    private String url = "https://www.ads.example/mobileads/panelads/panelads.php?";
    private final int POSITION_NONE = 0;
    private final int POSITION_TOP = 1;
    private final int POSITION_BOTTOM = 2;
    /**
     * Set by each canReceiveAd call and read by show to pick the panel; it stays POSITION_NONE
     * until canReceiveAd accepts a position.
     */
    private int position = POSITION_NONE;
    private int width;
    private int height;
    public boolean visible = false;
    public boolean topShown = false;
    public boolean bottomShown = false;
    /**
     * Both flags start true and are updated by the panels' WebViewClients after each load.
     */
    public boolean topLoaded = true;
    public boolean bottomLoaded = true;
    String topPanelType = "cptop";
    String bottomPanelType = "cpbot";
    /**
     * 1 after a top config, 2 after a bottom config, and 0 until applyPanelConfig accepts one.
     */
    public int panelType = 0;

    Context context;

    private RelativeLayout topLayout;
    private RelativeLayout topBackground;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomBackground;
    String topUrl;
    String bottomUrl;
    RelativeLayout container;

    final WebView topWebView;
    final WebView bottomWebView;

    String installedPackages;

    private TopFrequencyCap topFrequencyCap;
    private BottomFrequencyCap bottomFrequencyCap;

    CustomEventInterstitialListener listener;

    public PanelAd(Context context, int drawable, RelativeLayout layout, String baseUrl) {
        // Width and height come from the container's current size, so a container that has not
        // been laid out yet gives 0 for both, and every size derived below becomes 0 too.
        updateSize(layout, context);
        container = layout;
        final int screenWidth = width;
        final int screenHeight = height;

        if (baseUrl != null) {
            url = baseUrl;
        }

        this.context = context;
        topLayout = new RelativeLayout(this.context);
        topLayout.bringToFront();
        topBackground = new RelativeLayout(this.context);
        bottomLayout = new RelativeLayout(this.context);
        bottomLayout.bringToFront();
        bottomBackground = new RelativeLayout(this.context);

        // About 8% of the width: on a 1080-pixel-wide container this is round(87.75) = 88, and the
        // left margin below puts the button at x = 992, flush with the right edge.
        int closeButtonSize = Math.round(width * 0.08125f);
        // Create and configure the close button
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        buttonParams.leftMargin = screenWidth - closeButtonSize;
        buttonParams.topMargin = 0;

        topCloseButton = new Button(this.context);
        topCloseButton.setBackgroundResource(drawable);
        topCloseButton.setOnClickListener(new TopPanelCloseListener(this));

        bottomCloseButton = new Button(this.context);
        bottomCloseButton.setBackgroundResource(drawable);
        bottomCloseButton.setOnClickListener(new BottomPanelCloseListener(this));

        //get the installed packages matching the known prefixes
        installedPackages = "";
        // Each installed app whose package name contains one of two markers is appended with its
        // prefix stripped and followed by "~", so the result is either empty or "~"-terminated.
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.contains("ralrozo")) {
                installedPackages = installedPackages + packageInfo.packageName.replace("com.ralrozo.an.", "") + "~";
            } else if (packageInfo.packageName.contains("igt")) {
                installedPackages = installedPackages + packageInfo.packageName.replace("igt.", "") + "~";
            }
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

        topLayout.setLayoutParams(layoutParams);

        // Create and configure the layout parameters for the background
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        backgroundParams.leftMargin = 0;
        backgroundParams.topMargin = 0;

        // Set the background color
        topBackground.setBackgroundColor(Color.argb(255, 0, 0, 0));

        // Initialize the WebViews
        topWebView = new WebView(this.context);
        bottomWebView = new WebView(this.context);

        String packageName = context.getPackageName();
        // One exact package name has its own prefix stripped; any other package name has the other
        // prefix stripped, and is sent unchanged if it lacks that prefix.
        String extractedGameName = packageName.equalsIgnoreCase("igt.fruited") ? packageName.replace("igt.", "") : packageName.replace("com.ralrozo.an.", "");
        //Adding parameters
        url += "src=" + extractedGameName + "&insts=" + installedPackages + "&w=" + width;
        // Parameters were appended with no separator, so a custom baseUrl must already end where a
        // query parameter can begin, as the default ending in "?" does. Each panel's full URL is
        // kept so that hide can reload it.
        topUrl = url + "&type=top";
        topWebView.loadUrl(topUrl);

        // Set WebViewClient for the top panel
        topWebView.setWebViewClient(new TopWebViewClient(this));

        bottomUrl = url + "&type=bottom";
        bottomWebView.loadUrl(bottomUrl);

        // Set WebViewClient for the bottom panel
        bottomWebView.setWebViewClient(new BottomWebViewClient(this));

        // Create and configure the layout parameters for the web views
        RelativeLayout.LayoutParams backgroundParams1 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        backgroundParams1.leftMargin = 0;
        backgroundParams1.topMargin = 0;

        // The same full-container params object sizes both WebViews.
        topBackground.addView(topWebView, backgroundParams1);

        topLayout.addView(topBackground, backgroundParams);

        topLayout.addView(topCloseButton, buttonParams);

        bottomBackground.addView(bottomWebView, backgroundParams1);

        bottomLayout.addView(bottomBackground, backgroundParams);

        bottomLayout.addView(bottomCloseButton, buttonParams);

        // Each cap reads its own saved state, so counts and times survive a restart of the app.
        topFrequencyCap = new TopFrequencyCap(context);
        bottomFrequencyCap = new BottomFrequencyCap(context);
    }


    /**
     * Keeps everything after the first "?id=", so "…details?id=com.example.app&x=1" gives
     * "com.example.app&x=1", trailing parameters included.
     */
    static String extractPackageId(String url) {
        return url.replace(url.substring(0, url.indexOf("?id=") + 4), "");
    }

    /**
     * Expects "type~minutes~maxCount". With at least three fields, a type matching topPanelType or
     * bottomPanelType, ignoring case, sets that cap's limits and panelType; "cptop~5~3", for
     * example, allows 3 top shows per 24-hour window, at least 5 minutes apart. An unknown type
     * changes nothing, and non-numeric limits throw NumberFormatException.
     */
    public void applyPanelConfig(String config) {
        String[] splitted = config.split("~");

        if (splitted.length >= 3) { // if there is update setting

            String type = splitted[0];
            Log.d("Adscustom", "adtest panelType = " + type);
            if (type.equalsIgnoreCase(topPanelType)) {
                panelType = 1;

                int topMinutes = Integer.parseInt(splitted[1]);
                int topMaxCount = Integer.parseInt(splitted[2]);
                topFrequencyCap.setLimits(topMinutes, topMaxCount);
                topFrequencyCap.setEnabled(true);

                Log.d("Adscustom", "adtest PanelAdTopParam1 = " + topMinutes);
                Log.d("Adscustom", "adtest PanelAdTopParam2 = " + topMaxCount);
            } else if (type.equalsIgnoreCase(bottomPanelType)) {
                panelType = 2;

                int bottomMinutes = Integer.parseInt(splitted[1]);
                int bottomMaxCount = Integer.parseInt(splitted[2]);
                bottomFrequencyCap.setLimits(bottomMinutes, bottomMaxCount);
                bottomFrequencyCap.setEnabled(true);

                Log.d("Adscustom", "adtest PanelAdBottomParam1 = " + bottomMinutes);
                Log.d("Adscustom", "adtest PanelAdBottomParam2 = " + bottomMaxCount);
            }
        } else {
            if ("" == topPanelType) {
                topFrequencyCap.setLimits(0, 0);
                topFrequencyCap.setEnabled(true);
            } else if ("" == bottomPanelType) {
                bottomFrequencyCap.setLimits(0, 0);
                bottomFrequencyCap.setEnabled(true);
            }
        }

    }

    /**
     * Each notify method does nothing when no listener has been set.
     */
    public void notifyAdOpened() {
        if (listener != null)
            listener.onAdOpened();
    }

    public void notifyAdFailedToLoad() {
        if (listener != null)
            listener.onAdFailedToLoad(3);
    }

    public void notifyAdClosed() {
        if (listener != null)
            listener.onAdClosed();
    }

    public void notifyAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /**
     * Returns true only when a panel was showing and has now been hidden.
     */
    public boolean hideIfVisible() {
        if (visible) {
            hide();
            return true;
        }
        return false;
    }

    /**
     * Does nothing while a panel is visible, which also stops a layout from being added to the
     * container a second time; the panel shown is the one picked by the last canReceiveAd call.
     */
    public void show() {
        if (!visible) {
            visible = true;
            if (position == POSITION_TOP) {
                System.out.println("Adscustom show Top");
                topShown = true;
                container.addView(topLayout);
                topLayout.setVisibility(View.VISIBLE);
                // The count is only staged here; markShown's commit right after it writes the
                // count to storage together with the show time.
                topFrequencyCap.incrementCount();
                topFrequencyCap.markShown();
            } else if (position == POSITION_BOTTOM) {
                System.out.println("Adscustom show bottom");
                bottomShown = true;
                container.addView(bottomLayout);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomFrequencyCap.incrementCount();
                bottomFrequencyCap.markShown();
            }
        }
    }

    public int getPanelType() {
        return panelType;
    }

    /**
     * Top is checked first; show sets only one of the two flags per showing.
     */
    public void hide() {
        if (visible) {
            visible = false;
            if (topShown) {
                // Reloading the stored URL means the next show starts from a fresh copy of the
                // page.
                topWebView.loadUrl(topUrl);
                topShown = false;
                container.removeView(topLayout);
                topLayout.setVisibility(View.INVISIBLE);
            } else if (bottomShown) {
                bottomWebView.loadUrl(bottomUrl);
                bottomShown = false;
                container.removeView(bottomLayout);
                bottomLayout.setVisibility(View.INVISIBLE);
            }
            // Reported on every hide of a visible panel, whether it came from a close button or a
            // caller.
            notifyAdClosed();
        }
    }

    public void notifyAdLeftApplication() {
        if (listener != null)
            listener.onAdLeftApplication();
    }

    public void updateSize(RelativeLayout container, Context context) {
        height = container.getHeight();
        width = container.getWidth();
    }

    public void setListener(CustomEventInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Positions are 1 for top and 2 for bottom; any other value clears the stored position and
     * returns false.
     */
    public boolean canReceiveAd(int position) {
        this.position = POSITION_NONE;
        if (position == POSITION_TOP) {
            this.position = POSITION_TOP;
            // canShow runs first because its window reset may clear the last-shown time. Example:
            // with limits of 5 minutes and 3 shows, 2 already shown and the last one 2 minutes
            // ago, the count passes but 120,000 ms is under 300,000 ms, so the result is false.
            if (topFrequencyCap.canShow() && topFrequencyCap.isIntervalElapsed()) {
                System.out.println("Adscustom canReceiveAd Top");
                return true;
            } else {
                return false;
            }
        } else if (position == POSITION_BOTTOM) {
            this.position = POSITION_BOTTOM;
            if (bottomFrequencyCap.canShow() && bottomFrequencyCap.isIntervalElapsed()) {
                System.out.println("Adscustom canReceiveAd bottom");
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
