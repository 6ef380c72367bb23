/*
 * Wraps a NativeExpressAdView with show, hide and load helpers. Show and hide act only while
 * bShowNativeAd is true, the view exists and its visibility is in the opposite state, so pause and
 * resume calls stay paired.
 */
package com.ralrozo.an.adlibrary2;

import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.AdRequest;

public class IGT_NativeExpressAd {

	private float fRefScrWidth = 320.0f, fRefScrHeight = 480.0f;
	///bShowNativeAd is to disable native ad completely
	public static boolean bShowNativeAd = true;
	public static boolean bAdLoaded = false;
	public static int adHeight;
	//to calc scalefact on mobile for dpi scaling
	float fDpScaleFact = 1.5f;

	NativeExpressAdView adView;
	private final byte MSG_TEMP_SHOW_AD = 1;
	private final byte MSG_TEMP_HIDE_AD = 2;
	private final byte MSG_TEMP_REQUEST_AD = 3;

	public int nFailedCount = 0;

	/**
	 * Because the constructor is private, instances can only be made inside this class.
	 */
	private IGT_NativeExpressAd() {
	}

	final void handleHideAd() {
		if (bShowNativeAd && (adView != null)
				&& (adView.getVisibility() == View.VISIBLE)) {
			adView.setVisibility(View.GONE);
			adView.pause();
		}

	}

	final void handlerShowAd() {
		if (bShowNativeAd && (adView != null)
				&& (adView.getVisibility() == View.GONE)) {
			adView.resume();
			adView.setVisibility(View.VISIBLE);
		}
	}

	final void loadAd()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		// adView is used without a null check, and the listener also calls this method for
		// retries.
		adView.loadAd(adRequest);
	}
}
