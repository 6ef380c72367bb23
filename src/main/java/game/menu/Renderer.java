package game.menu;

import android.graphics.Canvas;

/**
 * Shared IDLE holder is static, so every renderer sees the same value.
 */
public interface Renderer
{
   public static ValueHolder IDLE = new ValueHolder();

   public void render( Canvas displayCanvas, long idleTime );
}
