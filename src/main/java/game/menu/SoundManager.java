/*
 * Loads three sound effects named in the asset file sound.txt into a shared SoundPool and plays
 * them on request. load opens the asset, creates the pool and then calls loadSounds, which needs
 * the pool to exist already. play checks GameView's sound toggle before each sound, so items must
 * be parsed first.
 */
package game.menu;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SoundManager
{
	static SoundPool soundPool;

	static int clickSoundId;
	static int hitSoundId;
	static int winSoundId;
	
	
	public static void load(Context context)
	{
		AssetManager assets = context.getAssets();
       	try 
       	{
			 BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("sound.txt")));
			
			 // Up to two sounds play at once on the music stream; the last argument is the
			 // sample-rate conversion quality.
			 soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			 
			 loadSounds(reader,context);
			 reader.close();
       	    
		 } 
		 catch (IOException e1) 
		 {
			e1.printStackTrace();
		 } 
	}
	/**
	 * Plays only while the toggle at soundItemIndex is checked. 1 is click, 2 is hit and 3 is
	 * win; any other value does nothing.
	 */
	public static void play(int which)
	{
		if(GameView.isSoundOn())
		{
			switch(which)
			{
				case 1:
					// Full volume on both channels, priority 1, no loop, normal playback rate.
					soundPool.play(SoundManager.clickSoundId, 1, 1, 1, 0, 1);
				break;
				case 2:
					soundPool.play(SoundManager.hitSoundId, 1, 1, 1, 0, 1);
				break;
				case 3:
					soundPool.play(SoundManager.winSoundId, 1, 1, 1, 0, 1);
				break;
			}
		}
	}
	 public static void loadSounds(BufferedReader reader,Context context)
	 {
		 String token;
		 try 
		 {			 
			 // Each non-blank, non-comment line is taken whole as a raw resource name, in the
			 // order click, hit, win; unlike GameView's records, no file extension is stripped.
			 do
			 {				
			 	token = reader.readLine();			 	
			 }
			 while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			 
			// The id returned by load is what play later passes back to the pool.
			clickSoundId = soundPool.load(context, context.getResources().getIdentifier(token, "raw",context.getPackageName()), 1);
			
			do
			 {				
			 	token = reader.readLine();			 	
			 }
			 while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			 
			hitSoundId = soundPool.load(context, context.getResources().getIdentifier(token, "raw",context.getPackageName()), 1);
			
			do
			 {				
			 	token = reader.readLine();			 	
			 }
			 while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			 
			winSoundId = soundPool.load(context, context.getResources().getIdentifier(token, "raw",context.getPackageName()), 1);
			
		 }
		 catch (IOException e)
		 {
			 e.printStackTrace();
		 }
	 }
}
