package com.ralrozo.an.wordswipe;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrozo.an.adlibrary.IGT_Ad_BannerManger;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsData;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;

import game.menu.MoreGames;
import game.menu.Screen;

/**
 * The launcher activity: it sizes the screens, lays out the game view with the banner, the panel
 * ad and the overlays, and handles the messages that the game posts to its handler.
 */
public class MyWordSearchActivity extends Activity
{
	// Ad service and analytics ids, and where the interstitial settings are fetched from
	static final String				TRACKING_ID			= "UA-0000000-1";
	static final String				INTERSTITIAL_UNIT	= "interstitial-unit";
	static final String				BANNER_UNIT			= "banner-unit";
	static final String				AD_SETTINGS_URL		= "https://www.ads.example/mobileads/adsettings.php";
	
	public static float				screenWidth, screenHeight;
	
	static Handler					handler;
	
	static FirebaseAnalytics		analytics			= new FirebaseAnalytics();
	
	GameView						gameView;
	RelativeLayout					layout;
	IGT_Ad_BannerManger				banner;
	
	public static Handler getHandler()
	{
		return handler;
	}
	
	public static FirebaseAnalytics getAnalytics()
	{
		return analytics;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The loading screen reads the size when the game view builds it
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		Screen.setScreenSize(screenWidth, screenHeight);
		// Bound to the main looper, so messages posted from the render thread are handled on the
		// UI thread.
		handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				onGameMessage(msg.what);
			}
		};
		Screen.trackMainMenu(this, TRACKING_ID);
		Screen.initDialog(this, "Main Menu");
		
		// Set before createIntsDataObj, the first interstitial call.
		IGT_Ad_IntsDataHelper.uri = AD_SETTINGS_URL;
		IGT_Ad_IntsData.createIntsDataObj(this);
		IGT_Ad_IntsData.getIntsDataObj().infoAdMobMedInts(this, INTERSTITIAL_UNIT, false);
		
		layout = new RelativeLayout(this);
		gameView = new GameView(this);
		layout.addView(gameView);
		banner = new IGT_Ad_BannerManger();
		banner.infoAdMobMediation(this, BANNER_UNIT, BANNER_UNIT, BANNER_UNIT, (int) screenWidth, (int) screenHeight);
		// Published to Ad_Handler so that its banner calls stop being no-ops.
		Ad_Handler.banner = banner;
		// A banner without a view is neither added to the layout nor requested.
		if (banner.getAdView() != null)
		{
			RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The banner sits at the y that the banner manager worked out from the screen size
			// passed above.
			bannerParams.topMargin = banner.getAdParams().y;
			layout.addView(banner.getAdView(), bannerParams);
			banner.requestAd(true);
		}
		setContentView(layout);
		
		gameView.registerAdListener();
		gameView.loadScreens(this);
		MoreGames.build(this, R.drawable.btn_close, R.drawable.title, layout);
		// The popup and the panel ad take the layout's size, known once it is laid out
		layout.post(new Runnable()
		{
			public void run()
			{
				PrivacyPopup.init(MyWordSearchActivity.this, layout);
				IGT_Ad_IntsData.getIntsDataObj().createPanelobjV3(MyWordSearchActivity.this, R.drawable.btn_close, layout, null);
			}
		});
	}
	
	/**
	 * 8 and 9: the surface came and went; 6: the splash is up; 2 and 3: a load starts and ends;
	 * 4: the player moved between the menu, a level and the pause menu.
	 */
	void onGameMessage(int what)
	{
		switch (what)
		{
			case 8:
				// A thread runs once, so a surface that comes back gets a new render thread
				if (gameView.renderThread.getState() != Thread.State.NEW)
					gameView.renderThread = new RenderThread(gameView.getHolder(), gameView, false);
				gameView.renderThread.start();
				break;
			case 9:
				gameView.renderThread.state = 0;
				gameView.waitForRenderThread();
				break;
			case 6:
				Ad_Handler.ad_ints_displayAd();
				// With a startup ad due, the splash counts down while it loads, without the banner;
				// only the view is hidden, as message 0 would also turn interstitials off
				if (IGT_Ad_IntsData.getIntsDataObj().getStartUpAdStatus())
				{
					LoadingScreen.countingDown = true;
					if (banner.getAdView() != null)
						banner.getAdView().setVisibility(View.GONE);
				}
				break;
			case 2:
				// Message 0 hides the banner and turns interstitials off until message 1 in case
				// 3.
				banner.viewHandler.sendEmptyMessage(0);
				break;
			case 3:
				// While the splash counts down, the end of a load leaves the banner hidden.
				if (!LoadingScreen.countingDown)
					Ad_Handler.ad_ban_showAdView();
				break;
			case 4:
				banner.requestAd(false);
				break;
		}
	}
	
	/**
	 * Back closes what is open, pauses a running level, and on the menu asks whether to exit.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// The topmost overlay closes first; only with none open does back reach the screens.
		if (PrivacyPopup.visible)
			PrivacyPopup.hide();
		else if (MoreGames.isShown())
			MoreGames.hide();
		else if (IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() != null && IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().hideIfVisible())
			return true;
		else if (CrossPromo.isExitShown())
			CrossPromo.setExitShown(false);
		else if (Screen.getScreenId() == 65)
			new PauseButtonListener(gameView.game).onClick(gameView.game.pauseButton);
		else if (Screen.getScreenId() < 65)
			CrossPromo.setExitShown(true);
		// Back is always consumed here, so the activity is not finished by it.
		return true;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		IGT_Ad_IntsData.getIntsDataObj().ad_Ints_OnStart(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A level left running goes on from where its clock stopped
		if (Screen.getScreenId() == 65)
			WordSwipeGameView.finished = false;
		IGT_Ad_IntsData.getIntsDataObj().ad_Ints_OnResume(this);
	}
	
	@Override
	protected void onPause()
	{
		WordSwipeGameView.finish();
		IGT_Ad_IntsData.getIntsDataObj().ad_Ints_OnPause(this);
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{
		IGT_Ad_IntsData.getIntsDataObj().ad_Ints_OnStop(this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		IGT_Ad_IntsData.getIntsDataObj().ad_Ints_Destroy(this);
		super.onDestroy();
	}
}
