/*
 * Sets up interstitials from three networks (an AdMob interstitial, Chartboost and Heyzap) and
 * decides when an AdMob load may be requested. Timing lives in static fields. The constructor
 * records this launch and the previous one in shared preferences, and each network listener stamps
 * lastIntsAdDisplayedTime when it shows an ad. infoAdMobMedInts must run before
 * requestAdMobMedInts, which uses the AdMob objects it creates. The listeners report shows through
 * customEventListener, which IGT_Ad_IntsManager sets when mediation asks for an ad.
 */
package com.ralrozo.an.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.InterstitialAd;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.HeyzapAds.OnStatusListener;

public class IGT_Ad_IntsData  {

	 static SharedPreferences adSharedPref;
     static SharedPreferences.Editor adEditor;
	 
	static InterstitialAd adMobMedInts;
	public Chartboost _cb;
	/**
	 * Epoch seconds of the last shown interstitial. It starts at class load, so the first interval
	 * counts from then.
	 */
	public static long lastIntsAdDisplayedTime = (System.currentTimeMillis())/1000;
	public static boolean bShowIntsAd = true;
	AdRequest adReq;
	public static long lastAppLaunchTime=0, currentAppLaunchTime = 0;
	/**
	 * Minimum gap, in minutes, between the previous and the current launch for the first load of a
	 * session.
	 */
	public static int nTimeIntervalMinWhenError = 3;
	CustomEventInterstitialListener customEventListener;
	public IGT_Ad_IntsData(Context context) {
		// The launch times are static, so each new instance overwrites them. On the very first run
		// lastAppLaunchTime is 0, so the launch gap equals the current epoch seconds and passes
		// the check.
		adSharedPref= context.getSharedPreferences("applaunchtime", Context.MODE_PRIVATE);
	    adEditor = adSharedPref.edit();
	    lastAppLaunchTime = adSharedPref.getLong("lastapplaunchtime", 0);
	    currentAppLaunchTime = (System.currentTimeMillis())/1000;
	    adEditor.putLong("lastapplaunchtime", currentAppLaunchTime);
	    adEditor.commit();
	}
	
	/**
	 * Release strings starting with 1.6, 2.0 or 2.1 count as incompatible, and Chartboost and
	 * Heyzap are used only when this returns true.
	 */
	public static boolean isOsCompatible() {
		if(Build.VERSION.RELEASE.startsWith("1.6") || Build.VERSION.RELEASE.startsWith("2.0") 
				|| Build.VERSION.RELEASE.startsWith("2.1") ) {
			return false;
		}
		return true;
	}
	
	private boolean isTimeToShowAd(int nTimeMins) {
		// Seconds since the last shown ad are compared with minutes times 60. With nTimeMins 15
		// the threshold is 900, so 899 s gives false and 900 s gives true.
		int nTimeInSec = (int) (((System.currentTimeMillis())/1000) - lastIntsAdDisplayedTime);
		if(nTimeInSec >= (nTimeMins*60)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public void ad_Ints_Destroy(Context context) {
		// Chartboost is stopped only after setup finished; the casts need an Activity.
		if (isAdObjInstantiated && isOsCompatible()) {
			if (_cb != null) {
				_cb.onStop((Activity) context);
				_cb.onDestroy((Activity) context);
			}
		}
	}
	
	int nTimeIntervalMin = 15;
	boolean bIsFirstTime = true;
	public boolean isAdObjInstantiated = false;
	
	
	
	public void infoAdMobMedInts(Context context, String adMobMedIntsId, String chartboostAppKey, String chartboostAppSig, int nTimeIntervalMins) {
		try {
			isAdObjInstantiated = false;
			System.out.println("selvaadstatic:bshowIntsAd info admobMedInts-----"+bShowIntsAd);
			if(bShowIntsAd) {
				bIsFirstTime = true;
				nTimeIntervalMin = nTimeIntervalMins;
				adMobMedInts =  new InterstitialAd((Activity) context, adMobMedIntsId);
				adReq = new AdRequest();
				adMobMedInts.setAdListener(adMobMedIntsListener);
				if(isOsCompatible()) {
					_cb = Chartboost.sharedChartboost();
				   _cb.onCreate((Activity) context, chartboostAppKey, chartboostAppSig, chartBoostDel);
				   _cb.onStart((Activity) context);
				   _cb.startSession();
				   _cb.cacheInterstitial();
				}
				if(isOsCompatible()) {
					HeyzapAds.start(context, 1);
					HeyzapAds.setOnStatusListener(heyzapListener);
				    com.heyzap.sdk.ads.InterstitialAd.fetch("onstartup");
				}
				isAdObjInstantiated = true;
				System.out.println("selvaad: ifo obj instantiated called:cb is onstart called???-----");
			}
		} catch(Exception e) {
			isAdObjInstantiated = false;
			bShowIntsAd = false;
			e.printStackTrace();
		}
	}
	
	public void requestAdMobMedInts() {
		if(bShowIntsAd) {
			if(bIsFirstTime) {
				// The first call after setup loads only if at least 180 s passed since the
				// previous launch, so a gap of 100 s skips it. Either way, later calls switch to
				// the display interval.
				if(currentAppLaunchTime-lastAppLaunchTime >= (nTimeIntervalMinWhenError*60)) {
					adMobMedInts.loadAd(adReq);
				}
				bIsFirstTime = false;
			}
			else {
				// Later calls load only once nTimeIntervalMin minutes have passed since any
				// network last showed an ad.
				if(isTimeToShowAd(nTimeIntervalMin)) {
					adMobMedInts.loadAd(adReq);
					bIsFirstTime = false;
				}
				
			}
		}
		
	}
	
	/**
	 * Every should* answer is true, so Chartboost may fetch and show interstitials in any
	 * location, including the first session.
	 */
	ChartboostDelegate chartBoostDel = new ChartboostDelegate() {
		
		@Override
		public boolean shouldRequestInterstitialsInFirstSession() {
			return true;
		}
		
		@Override
		public boolean shouldRequestInterstitial(String location) {
			return true;
		}

		@Override
		public boolean shouldRequestMoreApps() {
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps() {
			return true;
		}

		@Override
		public void didShowInterstitial(String location) {
			// customEventListener must already be set by IGT_Ad_IntsManager.requestInterstitialAd.
			// The same report-then-stamp step repeats in the Heyzap and AdMob listeners.
			customEventListener.onReceivedAd();
			lastIntsAdDisplayedTime = (System.currentTimeMillis())/1000;
		}

		@Override
		public void didDismissInterstitial(String location) {
		}

		@Override
		public void didCloseInterstitial(String location) {
		}

		@Override
		public void didClickInterstitial(String location) {
			
		}

		@Override
		public void didCacheInterstitial(String location) {
			
		}

		@Override
		public void didFailToLoadInterstitial(String location) {
		}

		@Override
		public boolean shouldDisplayLoadingViewForMoreApps() {
			return true;
		}

		@Override
		public void didCacheMoreApps() {
			
		}

		@Override
		public void didDismissMoreApps() {
			
		}

		@Override
		public void didCloseMoreApps() {
			
		}

		@Override
		public void didClickMoreApps() {
			
		}

		@Override
		public void didShowMoreApps() {
			
		}

		@Override
		public void didFailToLoadMoreApps() {
			
		}

		@Override
		public void didFailToLoadUrl(String location) {
		}
		
	};
	
	OnStatusListener heyzapListener = new OnStatusListener() {
		
		@Override
		public void onShow(String tag) {
			customEventListener.onReceivedAd();
			lastIntsAdDisplayedTime = (System.currentTimeMillis())/1000;
		}
		
		@Override
		public void onHide(String tag) {
		}
		
		@Override
		public void onFailedToShow(String tag) {
		}
		
		@Override
		public void onFailedToFetch(String tag) {
		}
		
		@Override
		public void onClick(String tag) {
		}
		
		@Override
		public void onAvailable(String tag) {
		}
	};
	
	AdListener adMobMedIntsListener = new AdListener() {
		
		@Override
		public void onReceiveAd(Ad ad) {
		}
		
		@Override
		public void onPresentScreen(Ad ad) {
			customEventListener.onReceivedAd();
			lastIntsAdDisplayedTime = (System.currentTimeMillis())/1000;
		}
		
		@Override
		public void onLeaveApplication(Ad ad) {
			
		}
		
		@Override
		public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
			
		}
		
		@Override
		public void onDismissScreen(Ad ad) {
			
		}
	};
	
	
	
}
