// Stand-in for the Google Mobile Ads SDK's interstitial listener (ad service, not rebuilt):
// the callbacks that the game's ad code overrides, each empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
