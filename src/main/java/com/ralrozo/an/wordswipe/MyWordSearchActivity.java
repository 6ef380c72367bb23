package com.ralrozo.an.wordswipe;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The launcher activity. For now it holds only the static members that the game code reads: the
 * screen size, the handler on the main Looper that the game posts its messages to, and the
 * analytics object.
 */
public class MyWordSearchActivity extends Activity
{
	public static float				screenWidth, screenHeight;
	
	static Handler					handler		= new Handler(Looper.getMainLooper());
	
	static FirebaseAnalytics		analytics	= new FirebaseAnalytics();
	
	public static Handler getHandler()
	{
		return handler;
	}
	
	public static FirebaseAnalytics getAnalytics()
	{
		return analytics;
	}
}
