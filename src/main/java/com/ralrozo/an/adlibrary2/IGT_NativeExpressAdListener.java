/*
 * Listens to a native express ad: it retries failed loads except for error code 3, and records the
 * loaded state and view height; nativeAd must be set before any callback arrives.
 */
package com.ralrozo.an.adlibrary2;

import com.google.android.gms.ads.AdListener;

class IGT_NativeExpressAdListener extends AdListener {
	IGT_NativeExpressAd nativeAd;

	@Override
	public void onAdClosed() {
		super.onAdClosed();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// 3 = no fill, retrying makes no sense then
		if (errorCode != 3) {
			// Allows 3 retries per run of failures, since onAdLoaded resets the count.
			if (nativeAd.nFailedCount < 3) {
				nativeAd.nFailedCount++;
				nativeAd.loadAd();
			}
		}

		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
	}

	@Override
	public void onAdLoaded() {
		nativeAd.nFailedCount = 0;
		IGT_NativeExpressAd.bAdLoaded = true;

		super.onAdLoaded();
		IGT_NativeExpressAd.adHeight = nativeAd.adView.getHeight();
	}

}
