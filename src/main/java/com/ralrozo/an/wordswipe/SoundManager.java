package com.ralrozo.an.wordswipe;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import game.menu.GameView;

/**
 * The game screen's sound effects, loaded into a SoundPool and played by their raw resource id.
 * Nothing plays while the sound toggle of the settings is off.
 */
public class SoundManager
{
	static SoundPool		soundPool;
	
	// raw resource id -> SoundPool sound id
	static SparseIntArray	soundIds;
	
	public static void init(Context context)
	{
		// At most 4 sounds play at once; SoundPool stops a lower-priority stream to start another.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundIds = new SparseIntArray();
	}
	
	public static void load(int rawId, Context context)
	{
		// Loading is asynchronous, so a play right after load may be silent.
		soundIds.put(rawId, soundPool.load(context, rawId, 1));
	}
	
	/**
	 * A sound that was never loaded does nothing.
	 */
	public static void play(int rawId, int priority)
	{
		// indexOfKey guards against ids never loaded, for which get would return 0.
		if (GameView.isSoundOn() && soundIds.indexOfKey(rawId) >= 0)
		{
			soundPool.play(soundIds.get(rawId), 1, 1, priority, 0, 1);
		}
	}
}
