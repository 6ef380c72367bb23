package game.menu;

import android.graphics.Canvas;

/**
 * The pending game state holder is static, so every renderer sees the same value.
 */
public interface Renderer
{
   public static ValueHolder GAME_STATE = new ValueHolder();

   public void render( Canvas displayCanvas, long frameDelay );
}
