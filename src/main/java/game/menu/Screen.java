/*
 * Keeps global screen state in statics: current screen id, screen size, frame delay and the shared
 * dialog, plus helpers that scale base-layout values to pixels. Subclasses implement onEnter,
 * onDraw and onTouch. Width and height start at 0, so every scale helper returns 0 until
 * setScreenSize runs. getDialog returns null until initDialog succeeds.
 */
package game.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.nav.AnalyticsHelper;
import game.dialog.Dialog2;

public abstract class Screen 
{
	public static boolean active;
	private static int screenId = 0;
    private static float screenWidth = 0.0F;
    private static float screenHeight = 0.0F;
    private static long frameDelay = 0L;
    public static String mainMenuTag;
    public static Dialog2 dialog;


    public static int getScreenId() 
    {
        return screenId;
    }

    public static int scaleWidthRounded(float value)
    {
        // Base width 320, rounded: 205 on a 480 px screen gives 307.5 + 0.5, so 308.
        return (int) (value / 320.0F * getScreenWidth() + 0.5F);
    }

    public static float scaleWidth(float value) 
    {
        return value / 320.0F * getScreenWidth();
    }

    public static float getScreenHeight() 
    {
        return screenHeight;
    }

    public static float getScreenWidth() 
    {
        return screenWidth;
    }

    public static float scaleHeight(float value) 
    {
        return value / 480.0F * getScreenHeight();
    }

    public static void setScreenId(int id) 
    {
        // Switching screens first hides any visible tooltip.
        if (BitmapCache.isVisible()) 
        {
            BitmapCache.hideTooltip();
        }

        screenId = id;
    }

    public static long getFrameDelay() 
    {
        return frameDelay;
    }

    public static Dialog2 getDialog() 
    {
        return dialog;
    }

    /**
     * Uses an 800-tall base and truncates, unlike scaleHeightRounded's 480 base: 400 on an 800px
     * screen gives 400.
     */
    public static int scaleHeightTruncated(float value)
    {
        return (int) (value / 800.0F * getScreenHeight());
    }

    /**
     * Maps a coordinate on a 480-tall layout to pixels, rounding to nearest.
     */
    public static int scaleHeightRounded(float value) 
    {
        return (int) (value / 480.0F * getScreenHeight() + 0.5F);
    }

    public static void setScreenSize(float width, float height) 
    {
        screenWidth = width;
        screenHeight = height;
    }

    public static int scaleWidthTruncated(float value) 
    {
        // Uses a 480 base for width, unlike scaleWidthRounded's 320: 10 on a 480 px screen gives
        // 10 here but 15 there.
        return (int) (value / 480.0F * getScreenWidth());
    }

    public static void setFrameDelay(long delay)
    {
        frameDelay = delay;
    }

    public static void trackMainMenu(Context context, String label)
    {
    	// The tracking id is set to label before the main menu screen view is sent.
    	AnalyticsHelper.setTrackingId(label);
    	AnalyticsHelper.sendScreen(context, "/MAINMENU");
    }
    
    public static void initDialog(Activity activity, String mainMenuLabel)
	{
		// Dialog initializer
		try 
		{
			// A failure while building or configuring the dialog is only printed, and mainMenuTag
			// is then not stored.
			dialog = new Dialog2(activity);
			// The dialog is not cancelable.
			dialog.setCancelable(false);
			mainMenuTag = mainMenuLabel;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    
    
    public abstract void onEnter(Context context);
    
    public abstract void onDraw(Canvas canvas, Context context);
    
    public abstract void onTouch(MotionEvent event);
    
    
    
}
