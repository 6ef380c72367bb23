/*
 * Builds an AdMob banner sized to the screen width and places it near the bottom of an
 * AbsoluteLayout. Other threads can hide or show it through a Handler. infoAdMobMediation must run
 * first: it creates adView, adParams and viewHandler, and requestAd and the messages act on those.
 * The static bShowBannerAd flag is shared by every instance, so once makeViewGone clears it, later
 * setup and requests skip the banner until makeViewVisible sets it again.
 */
package com.ralrozo.an.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsData;

public class IGT_Ad_BannerManger implements AdListener{

	 public AdView adView = null;
	 public Handler viewHandler;
	
	public static  boolean bShowBannerAd = true;
	Context context;
	/**
	 * Stays 1.5 until infoAdMobMediation reads the real display density.
	 */
	float fDpScaleFact=1.5f;
	float fScreenHeight = 480.0f;
	public AbsoluteLayout.LayoutParams adParams;
	



	 /**
	  * bHideViewCalledOnce turns true only when a view that was not already GONE gets hidden. Both
	  * static flags are cleared even when adView is null.
	  */
	 final void  makeViewGone() {
		 if (adView != null && adView.getVisibility() != View.GONE) {
			adView.setVisibility(View.GONE);
			bHideViewCalledOnce = true;
		}
		 bShowBannerAd = false;
		 IGT_Ad_IntsData.bShowIntsAd = false;
	 }
	 
	 static void makeViewVisible() {
		 bShowBannerAd = true;
		 IGT_Ad_IntsData.bShowIntsAd = true;
	 }
	  
	 public float getActualPixelFromDip(int nDensityPixels) {
		 return (nDensityPixels * fDpScaleFact);
	 }
	 
	 public AbsoluteLayout.LayoutParams getAdParams() {
		return adParams;
	}

	public AdView getAdView() {
		return adView;
	}
	
	public void infoAdMobMediation(Activity activity, String adUnitId, String mediumAdUnitId, String leaderboardAdUnitId, int nScreenWidth, int nScreenHeight) {
		bHideViewCalledOnce = false;
		if(bShowBannerAd) {
			fScreenHeight = nScreenHeight;
			context = activity;
			// Density turns the dip thresholds into pixels. At 2.0, 728 dip is 1456 px and 468 dip
			// is 936 px, so a 1080 px wide screen gets IAB_BANNER with mediumAdUnitId.
			fDpScaleFact = context.getResources().getDisplayMetrics().density;
			adParams = new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.FILL_PARENT, 
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, 
					0, 0);
			if(nScreenWidth >= getActualPixelFromDip(728)) {
				adView = new AdView(activity, AdSize.IAB_LEADERBOARD, leaderboardAdUnitId);
				setAdParams();
			}
			else if(nScreenWidth >= getActualPixelFromDip(468) && nScreenWidth < getActualPixelFromDip(728)) {
				adView = new AdView(activity, AdSize.IAB_BANNER, mediumAdUnitId);
				setAdParams();
			}
			else {
				adView = new AdView(activity, AdSize.BANNER, adUnitId);
				setAdParams();
			}
			// setLayerType exists only from API 11, so the call is skipped on older devices.
			if(isOnOrAboveHoneycomb()) {
				adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			adView.setAdListener(this);
			
		
		}
		
		//Create the viewhandler.
		viewHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				// 0 hides the banner, 1 shows it again.
				int nRequestCode = message.what;
				if(nRequestCode == 0) {
					makeViewGone();
				}
				else if (nRequestCode == 1) {
					makeViewVisible();
					if (adView != null) {
						adView.setVisibility(View.VISIBLE);
					}
				}
		
				
			}
		
		};
	}
	
	public boolean isOnOrAboveHoneycomb() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {
		 
		
	}

	public void requestAd(boolean bIsFirstRequest) {
		// Nothing loads while the banner is switched off or before infoAdMobMediation has created
		// adView.
		if(bShowBannerAd) {
			if(adView != null ) {
				AdRequest request = new AdRequest();
		        request.setGender(AdRequest.Gender.FEMALE);
		        adView.loadAd(request);
			}
		}
	}
	public boolean bHideViewCalledOnce = false;
	
  
	   
	
	// Places the banner at the bottom of the screen.
	public void setAdParams() {
		adParams.x = 0;
		// Leaves 50 px of height for every 480 px. With fScreenHeight 800, y = 800 - 83.33,
		// truncated to 716.
		adParams.y = (int) (fScreenHeight - 50.0f*fScreenHeight/480.0f);
		adParams.height = AbsoluteLayout.LayoutParams.WRAP_CONTENT;
		adParams.width = AbsoluteLayout.LayoutParams.FILL_PARENT;
	}
	

	
	
}
