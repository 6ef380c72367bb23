package game.menu;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the linked app's page; the click time restarts the reminder's countdown and hides its
 * badge.
 */
class AppLinkListener implements MenuButton.ClickListener 
{
	final MainScreen owner;

	AppLinkListener(MainScreen owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		// Stored before opening the link, so the countdown restarts even if the activity start
		// fails.
		LevelView.scoreEditor.putLong("New App Link Clicked Time", System.currentTimeMillis());
		LevelView.scoreEditor.commit();
		owner.reminderDue = false;
		relatedButton.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.appLinkUrl)));
	}
}
