package game.menu;

import android.content.Context;
import android.graphics.Canvas;

import java.io.BufferedReader;

public interface GameScreen {

   // Callback executed when a touch event is detected
   // Arguments:
   // x - horizontal coordinate of touch event
   // y - vertical coordinate of touch event
   // type - type of touch event
   public void onTouch(int x, int y, int type);

   // Callback executed when the screen needs to be drawn
   // Arguments:
   // c - canvas on which to draw
   public void draw(Canvas c, long deltaTime);

   // Callback executed when it is time to reset to its initial state
   public void reset();

   // Callback executed when the user navigates away from this screen
   public void pause();

   // Callback executed when the user returns to this screen after a pause
   public void resume();

   // Arguments:
   // context - context of the application
   public void load(Context context);

   /**
    * Restores screen state from saved text; the context allows loading resources while reading.
    */
   public void readState(BufferedReader input, Context context);

}
