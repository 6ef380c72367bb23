/*
 * Keeps policy-page navigation inside the popup. A load error swaps in a bundled error page. Any
 * link whose URL contains "support" opens in an external ACTION_VIEW activity while the stored
 * WebView reloads the policy page. Other links get default handling. Errors and redirects act on
 * the WebView passed to the constructor, not on the callback's view argument.
 */
package com.ralrozo.an.wordswipe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PrivacyWebViewClient extends WebViewClient {

    final WebView webView;

    PrivacyWebViewClient(WebView wv) {
        webView = wv;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView wv, int errorCode, String description, String failingUrl) {
        webView.loadUrl("file:///android_asset/errorpage.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("support")) {
            PrivacyPopup.appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            webView.loadUrl("http://studio.example/app_privacy_policy_noscores.html");
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
