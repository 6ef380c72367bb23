// Stand-in for the Google Mobile Ads SDK's custom-event interstitial listener (ad service, not
// rebuilt): the callbacks that ads.panel.PanelAd gives it.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onAdOpened();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdClicked();

    void onAdLeftApplication();
}
