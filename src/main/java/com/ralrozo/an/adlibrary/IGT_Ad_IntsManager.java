/*
 * Acts as an AdMob mediation custom event that shows Chartboost or Heyzap interstitials, using one
 * static IGT_Ad_IntsData. createIntsDataObj must run before mediation calls requestInterstitialAd,
 * because that method writes the listener into intsData and reads its Chartboost instance. Success
 * is reported later by the IGT_Ad_IntsData listeners when an ad shows, while this class reports
 * failures directly.
 */
package com.ralrozo.an.adlibrary;

import android.app.Activity;
import android.content.Context;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.heyzap.sdk.ads.InterstitialAd;

public class IGT_Ad_IntsManager implements CustomEventInterstitial {
	
	 static Context gameActivityContext;
	 public  static IGT_Ad_IntsData intsData;
	

	public static void createIntsDataObj(Context context) {
		// Resetting the last display time to now makes the first display interval count from this
		// call.
		IGT_Ad_IntsData.lastIntsAdDisplayedTime = ((System.currentTimeMillis())/1000);
		intsData = new IGT_Ad_IntsData(context);
		gameActivityContext = context;
		System.out.println("selvaadstatic bShowIntsAd--"+IGT_Ad_IntsData.bShowIntsAd);
		
		System.out.println("selvaadstatic bShowIntsAd--"+IGT_Ad_IntsData.bShowIntsAd);
	}
	
	public static IGT_Ad_IntsData getIntsDataObj() {
		return intsData;
	}
	
	// --------------------Additional meethods for the adadapter -- START---
		@Override
		public void destroy() {
			
		}

		
		// --------------------Additional meethods for the adadapter -- END---

		@Override
		public void requestInterstitialAd(CustomEventInterstitialListener customEventListener, Activity activity, 
			String adapterName, String serverParameter, MediationAdRequest mediationAdRequest, Object mediationExtra) {
			// Stored on the shared data object so its show listeners can call onReceivedAd.
			intsData.customEventListener = customEventListener;
			if(adapterName.equalsIgnoreCase("chartboost")) {
				if(IGT_Ad_IntsData.isOsCompatible()) {
					if(intsData._cb != null) {
						if(intsData._cb.hasCachedInterstitial()) {
							intsData._cb.showInterstitial();
						}
						else {
							intsData.customEventListener.onFailedToReceiveAd();
						}
						// Recaches after every request, shown or not, so a later request may find
						// an ad ready.
						intsData._cb.cacheInterstitial();
					}
					else {
						intsData.customEventListener.onFailedToReceiveAd();
					}
				}
				else {
					intsData.customEventListener.onFailedToReceiveAd();
				}
			}
			else if(adapterName.equalsIgnoreCase("heyzap")) {
				if(IGT_Ad_IntsData.isOsCompatible()) {
					if(InterstitialAd.isAvailable("onstartup")) {
						InterstitialAd.display(activity, "onstartup");
					}
					else if(InterstitialAd.isAvailable("afterstartup")) {
						InterstitialAd.display(activity, "afterstartup");
					}
					else {
						// When neither placement has an ad, a fetch for afterstartup starts for a
						// later request and this request fails.
						InterstitialAd.fetch("afterstartup");
						intsData.customEventListener.onFailedToReceiveAd();
					}
				}
				else {
					intsData.customEventListener.onFailedToReceiveAd();
				}
		    } 
			else {
				intsData.customEventListener.onFailedToReceiveAd();
			}
			
		}
		
		@Override
		public void showInterstitial() {
			
		}

		

}
