package game.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.io.BufferedReader;

/**
 * Menu panel lifecycle: load once, then reset, draw and touch handling; pause and resume around
 * interruptions.
 */
public interface MenuPanel {
	public void load(Context context);
	
	
	public void resume();
	public void pause();
	public void reset();
	
	/**
	 * Both draw full-screen pages; only the second gets the frame time.
	 */
	public void drawFirstPage(Canvas canvas);
	public void drawSecondPage(Canvas canvas, long deltaTime);
	
	public void draw(Canvas canvas, long deltaTime);
	
	public void onMotion(MotionEvent event);
	public void onTouch(int x, int y, int action);
		
	/**
	 * Must run before load, which builds its buttons from what this reads.
	 */
	public void loadConfig(BufferedReader reader, Context context);
}
