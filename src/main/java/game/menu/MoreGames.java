/*
 * Builds and toggles a full-screen overlay that shows a web page of other games inside a dimmed
 * panel, with a header image above it and a close button on its corner. build creates every view,
 * collects matching installed package names and loads the page; show and hide then attach the
 * overlay to, or detach it from, the parent layout given to build, so build must run first. State
 * is static and shared with HideClickListener, which calls hide, and StoreRedirectClient, which
 * reads appContext and moreGamesUrl.
 */
package game.menu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;


public class MoreGames 
{
	
	private static Button closeButton;
	private static ImageView logoView;
	
	private static boolean visible;
	
	static RelativeLayout parentLayout;
	private static RelativeLayout overlayLayout,webLayout;
	
	static Context appContext;
	static String installedGames;
	static String moreGamesUrl = "https://moregames.example/mobileads/moregames/an/an_moregames_v2.php?";
	
	static float panelWidthRatio = 0.84f;
	static float panelLeftRatio = 0.08f;
	
	// takes the package id between "?id=" and the next "&" (or the end) of a store URL
	static String extractGameId(String url)
	 {
		 		 
		// For example ...?id=pkg.name&hl=en becomes pkg.name&hl=en once the prefix is removed, and
		// pkg.name once the tail from "&" is removed; with no "&" nothing more is cut.
		String full = url.replace(url.substring(0, url.indexOf("?id=") + 4), "");
		
		String rem = full.indexOf("&") < 0 ? "" : full.substring(full.indexOf("&"), full.length());
		return (full.replace(rem, ""));
	 }
	 
	public static boolean isShown()
	{
		return (visible);
	}
	 
	public static void show()
	{
		 // Call only while hidden, because a view can have one parent at a time and hide is what
		 // detaches it.
		 parentLayout.addView(overlayLayout);
		 overlayLayout.setVisibility(View.VISIBLE);	
		 visible = true;
	}
	public static void build(final Context context, int buttonResId, int headerResId, RelativeLayout parent) 
	{
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int scrWidth = dm.widthPixels;
		int scrHeight = dm.heightPixels;
		
		 parentLayout = parent;
		
		 // The panel is 84% of the screen in each direction, inset 8% from the left and top; on a
		 // 1000 by 600 screen it is 840 by 504 at (80, 48).
		 int panelWidth = Math.round(scrWidth * panelWidthRatio);
		 int panelHeight = Math.round(scrHeight * panelWidthRatio);
		 
		 int panelLeft = Math.round(scrWidth * panelLeftRatio);
		 int panelTop = Math.round(scrHeight * panelLeftRatio);
		 
		 appContext = context;
		 
		 overlayLayout = new RelativeLayout(context);
		 webLayout = new RelativeLayout(context);
		 logoView = new ImageView(context);
		 closeButton = new Button(context);
		 
		 RelativeLayout.LayoutParams buttonParams;
		 RelativeLayout.LayoutParams logoParams;
		 RelativeLayout.LayoutParams panelParams;
		 RelativeLayout.LayoutParams webParams;
		 
		 int closeSize = Math.round(scrWidth * 0.09375f);
		 
		 closeButton.setBackgroundResource(buttonResId);
		 buttonParams = new RelativeLayout.LayoutParams(closeSize,closeSize);
		 
		 // Centres the close button on the panel's top-right corner: at width 1000, closeSize
		 // rounds 93.75 to 94 and leftMargin is 80 + 840 - 47 = 873.
		 buttonParams.leftMargin = (panelLeft + panelWidth) - (closeSize/ 2);
		 buttonParams.topMargin = panelTop - (closeSize/2);
		 closeButton.setOnClickListener(new HideClickListener());
		 
		 installedGames = new String();
	     // Collects matching installed package names, each with a fixed prefix stripped and
	     // followed by "~", for the page query.
	     for (ApplicationInfo packageInfo : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) 
	     {
	    	 String packageName = packageInfo.packageName;
	    	if(packageName.contains("ralrozo") || packageName.contains("igt"))
	    	{
	    		packageName = packageName.replace("com.ralrozo.an.", "");
	    		installedGames += packageName + "~";
	    	}
	     }
		 
		 overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(scrWidth,scrHeight));
		 // Semi-transparent black, dimming the app behind the overlay.
		 overlayLayout.setBackgroundColor(Color.argb(180, 0, 0, 0));
		 panelParams = new RelativeLayout.LayoutParams(panelWidth,panelHeight);
		 panelParams.leftMargin = panelLeft;
		 panelParams.topMargin = panelTop;
		 logoView.setImageResource(headerResId);
		
		 int logoWidth = Math.round(0.509375f * scrWidth);
		 int logoHeight = Math.round(0.072916664f * scrHeight);
		
		 // Centres the header over the panel and places it directly above the panel's top edge.
		 int offset = (panelWidth / 2) -( logoWidth / 2);
		 
		logoParams = new RelativeLayout.LayoutParams(logoWidth,logoHeight);
		
		 logoParams.leftMargin = panelLeft + offset;
		 logoParams.topMargin = panelTop - logoHeight;
		 
		 WebView webView = new WebView(context);		 
		 // The query carries this app's package name minus the same prefix, the installed list and
		 // the screen width in pixels.
		 String packName = context.getPackageName().replace("com.ralrozo.an.", "");
		// Rebuilt from the address before its query, so a second build keeps one set of parameters.
		moreGamesUrl = moreGamesUrl.substring(0, moreGamesUrl.indexOf('?') + 1) + "src=" + packName + "&insts=" + installedGames + "&w=" + scrWidth; 
		 webView.loadUrl(  moreGamesUrl );
		 // The client hands store links to the store app instead of showing them in the page.
		 webView.setWebViewClient(new StoreRedirectClient(webView));
		
		 // The web view asks for 90% of the screen each way inside webLayout, which the overlay
		 // places at the panel size.
		 webParams = new RelativeLayout.LayoutParams(
				 (int)(scrWidth * 0.8f) + (int)(scrWidth * 0.1f),
				 (int)(scrHeight * 0.8f) + (int)(scrHeight * 0.1f));
		 
		 
		 webLayout.addView(webView,webParams);
		
		 overlayLayout.addView(logoView,logoParams);
		 overlayLayout.addView(webLayout, panelParams);
		 overlayLayout.addView(closeButton, buttonParams);
		 // Starts hidden; show must be called to attach the overlay.
		 visible = false;
	}
	
	public static void hide()
	{
		parentLayout.removeView(overlayLayout);
		overlayLayout.setVisibility(View.INVISIBLE);
		visible = false;
	}


}
