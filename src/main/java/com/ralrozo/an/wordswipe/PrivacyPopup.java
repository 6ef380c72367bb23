/*
 * Builds a privacy popup once, then attaches or detaches it on demand. init reads the parent's
 * current size, so it must run after layout and before show or hide, which use the stored
 * rootLayout and overlay. The overlay dims the parent and holds a panel at 84% size inset by 8%.
 * The panel contains a WebView, and a close button is centred on its top-right corner.
 */
package com.ralrozo.an.wordswipe;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

public class PrivacyPopup {

    static Context appContext;
    static RelativeLayout rootLayout;
    static RelativeLayout overlay;
    static RelativeLayout panel;
    private static Button closeButton;
    public static boolean visible;

    public static void init(Context context, RelativeLayout parent) {
        int screenWidth = parent.getWidth(), screenHeight = parent.getHeight();
        appContext = context;
        rootLayout = parent;

        int popupWidth = Math.round(screenWidth * 0.84f), popupHeight = Math.round(0.84f * screenHeight);
        int popupX = Math.round(screenWidth * 0.08f), popupY = Math.round(0.08f * screenHeight);
        overlay = new RelativeLayout(context);
        panel = new RelativeLayout(context);

        closeButton = new Button(context);
        int btnSize = Math.round(screenWidth * 0.09375f);
        closeButton.setBackgroundResource(R.drawable.btn_close);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(btnSize, btnSize);
        // Example on a 480 by 800 parent: the panel is 403 wide at x 38 and y 64, and the button
        // is 45. The button therefore sits at left 38 + 403 - 22 = 419 and top 64 - 22 = 42.
        btnParams.leftMargin = popupX + popupWidth - btnSize / 2;
        btnParams.topMargin = popupY - btnSize / 2;
        closeButton.setOnClickListener(new CloseButtonListener());
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        overlay.setBackgroundColor(Color.argb(180, 0, 0, 0));
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(popupWidth, popupHeight);
        panelParams.leftMargin = popupX;
        panelParams.topMargin = popupY;
        WebView webView = new WebView(context);
        webView.loadUrl("http://studio.example/app_privacy_policy_noscores.html");
        webView.setWebViewClient(new PrivacyWebViewClient(webView));
        // The WebView takes 90% of each screen dimension, summed from two truncated parts.
        int webViewWidth = (int) (0.8f * screenWidth) + (int) (0.1f * screenWidth);
        int webViewHeight = (int) (0.8f * screenHeight) + (int) (0.1f * screenHeight);
        RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(webViewWidth, webViewHeight);
        panel.addView(webView, webLayoutParams);
        overlay.addView(panel, panelParams);
        overlay.addView(closeButton, btnParams);
    }

    public static void show() {
        // Detaching first stops a repeated show from adding the overlay while it still has a
        // parent, which Android rejects with an exception.
        hide();
        visible = true;
        rootLayout.addView(overlay);
        overlay.setVisibility(RelativeLayout.VISIBLE);
    }

    public static void hide() {
        visible = false;
        rootLayout.removeView(overlay);
        overlay.setVisibility(RelativeLayout.INVISIBLE);
    }
}
