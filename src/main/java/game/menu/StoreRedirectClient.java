/*
 * Watches pages loading in the more-games web view and hands store links to the device's store
 * app.
 */
package game.menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class StoreRedirectClient extends WebViewClient
{
	final WebView webView;
	
	StoreRedirectClient(WebView webView)
	{
		super();
		
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		// Returning false lets the web view load every URL itself, so store links are caught in
		// onPageStarted.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) 
	{
		if(url.contains("play.google"))
		{
			// Opens the store page for the extracted package id, then reloads the games list so
			// the web view leaves the store page.
			MoreGames.appContext.startActivity(new Intent( Intent.ACTION_VIEW,
			 Uri.parse("market://details?id=" + MoreGames.extractGameId(url)) ));
			webView.loadUrl(MoreGames.moreGamesUrl);
		}
	}
}
