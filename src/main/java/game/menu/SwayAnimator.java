/*
 * Swings an angle in degrees back and forth between -maxAngle and +maxAngle, stepping 0.008 x
 * frame delay x speed per call and clamping at each limit. It saves the canvas before rotating
 * about the pivot, so the caller must restore it after drawing; with a null canvas only the angle
 * advances.
 */
package game.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.Scroller;

public class SwayAnimator {

   Scroller scroller;
   private RectF bounds;
   private float angle;
   private boolean increasing;

   SwayAnimator(Context c) {
      scroller = new Scroller(c);
      bounds = new RectF();
   }

   public void sway(Canvas canvas, float pivotX, float pivotY, float maxAngle, float speed) {
      float rotateBy = 0.008f * Screen.getFrameDelay();
      rotateBy *= speed;
      if (increasing) {
         angle += rotateBy;
      } else {
         angle -= rotateBy;
      }
      if (angle >= maxAngle) {
         increasing = !increasing;
         angle = maxAngle;
      } else if (angle <= -maxAngle) {
         increasing = !increasing;
         angle = -maxAngle;
      }
      if (canvas != null) {
         canvas.save();
         canvas.rotate(angle, pivotX, pivotY);
      }
   }
}
