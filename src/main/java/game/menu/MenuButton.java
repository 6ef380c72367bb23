/*
 * A bitmap-backed menu button. It draws a region of a cached bitmap into a destination rectangle,
 * setting the alpha from its pressed and selectable state, and turns a press and release inside
 * its bounds into either a click or, for type 1, a toggle of its checked state passed to the
 * registered listener. Types 0, 2, 3 and 4 use the whole bitmap as their default source; type 1
 * needs setSourceRect or setLayout. Types 3 and 4 widen the touch area.
 */
package game.menu;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class MenuButton {


   int type;
   private int destX;
   private int destY;
   private int destWidth;
   private int destHeight;
   /**
    * Set when a press (action 6) lands inside the button. A release fires listeners only while it
    * is set, so a touch that started elsewhere does not click.
    */
   public boolean touchArmed;
   public Context context;
   private boolean pressing;
   private boolean selectable;
   Paint paint;
   Rect srcRect, dstRect;
   BitmapFactory.Options decodeOptions;
   private boolean checked;
   private int actionType;

   protected ClickListener clickListener;
   protected ToggleListener toggleListener;
   private int labelX;
   private int labelY;
   /**
    * Static, so this field holds whichever font setFont loaded last; each button's paint keeps the
    * typeface it was given.
    */
   private static Typeface font;

   /**
    * Zero-based; drawLabel shows it plus one.
    */
   int index;
   private int resId;

   public MenuButton(Context context, int resId, int type) {
      this.paint = new Paint();
      this.context = context;
      this.resId = resId;
      BitmapCache.preload(resId);
      this.srcRect = new Rect();
      dstRect = new Rect();
      decodeOptions = new BitmapFactory.Options();
      decodeOptions.inPurgeable = true;
      decodeOptions.inSampleSize = 1;
      decodeOptions.inScaled = false;
      decodeOptions.inDensity = 0;
      pressing = false;
      selectable = false;
      checked = false;
      this.type = type;
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      // For these types the source rect covers the whole bitmap; type 1 keeps an empty rect until
      // a source region is set.
      if (type == 0 || type == 2 || type == 3 || type == 4) {
         srcRect.left = 0;
         srcRect.right = BitmapCache.getBitmap(resId).getWidth();
         srcRect.top = 0;
         srcRect.bottom = BitmapCache.getBitmap(resId).getHeight();
      }
   }

   public void setSourceRect(int resId, int srcX, int srcY, int width, int height) {
      BitmapCache.preload(resId);
      this.resId = resId;
      srcRect.left = srcX;
      srcRect.right = srcX + width;
      srcRect.top = srcY;
      srcRect.bottom = srcY + height;
   }

   /**
    * When pressed, type 2 draws fully transparent, type 1 opaque, and other types at alpha 100 of
    * 255. When not pressed, selectable buttons are opaque and unselectable ones are dimmed to 100.
    */
   public void draw(Canvas canvas) {
      if (pressing) {
         if (type == 2) {
            paint.setAlpha(0);
         } else {
            if (type == 1) {
               paint.setAlpha(255);
            } else {
               paint.setAlpha(100);
            }
         }
         canvas.drawBitmap(BitmapCache.getBitmap(resId), srcRect, dstRect, paint);
      } else {
         if (selectable) {
            paint.setAlpha(255);
            canvas.drawBitmap(BitmapCache.getBitmap(resId), srcRect, dstRect, paint);
         } else {
            paint.setAlpha(100);
            canvas.drawBitmap(BitmapCache.getBitmap(resId), srcRect, dstRect, paint);
         }
      }
   }

   public void setDestRect(int left, int top, int width, int height) {
      this.destX = left;
      this.destY = top;
      this.destWidth = width;
      this.destHeight = height;
      dstRect.left = this.destX;
      dstRect.right = this.destX + this.destWidth;
      dstRect.top = this.destY;
      dstRect.bottom = this.destY + this.destHeight;
   }

   public void setSelectable(boolean selectable) {
      this.selectable = selectable;
   }

   public void setTint(int r, int g, int b) {
      paint.setColor(Color.rgb(r, g, b));
   }

   /**
    * Sets the destination and source rects together, both given as sizes, e.g. source (32, 0, 32,
    * 32) selects columns 32 to 64.
    */
   public void setLayout(int destX, int destY, int destWidth, int destHeight, int srcX, int srcY, int srcWidth, int srcHeight) {
      this.destX = destX;
      this.destY = destY;
      this.destWidth = destWidth;
      this.destHeight = destHeight;
      dstRect.left = this.destX;
      dstRect.right = this.destX + this.destWidth;
      dstRect.top = this.destY;
      dstRect.bottom = this.destY + this.destHeight;
      srcRect.set(srcX, srcY, srcWidth + srcX, srcHeight + srcY);
   }

   public MenuButton(Context context, int resId, int type, int index) {
      this.paint = new Paint();
      this.context = context;
      this.resId = resId;
      BitmapCache.preload(this.resId);
      this.srcRect = new Rect();
      dstRect = new Rect();
      decodeOptions = new BitmapFactory.Options();
      decodeOptions.inPurgeable = true;
      decodeOptions.inSampleSize = 1;
      decodeOptions.inScaled = false;
      decodeOptions.inDensity = 0;
      pressing = false;
      selectable = false;
      checked = false;
      this.type = type;
      this.index = index;
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      if (type == 0 || type == 2 || type == 3 || type == 4) {
         srcRect.left = 0;
         srcRect.right = BitmapCache.getBitmap(resId).getWidth();
         srcRect.top = 0;
         srcRect.bottom = BitmapCache.getBitmap(resId).getHeight();
      }
   }

   public void setClickListener(ClickListener clickListener) {
      this.clickListener = clickListener;
   }

   public void setToggleListener(ToggleListener toggleListener) {
      this.toggleListener = toggleListener;
   }

   /**
    * The hit test uses strict inequalities, so pixels on the border don't count, and it requires
    * selectable for both press and release.
    */
   public void handleTouch(int x, int y, int action) {
      this.actionType = action;
      // Despite its name this holds the right edge of the hit area; type 3 extends it by 50 scaled
      // pixels.
      int areaWidth = this.destX + this.destWidth;
      if (this.type == 3) {
         areaWidth = this.destX + this.destWidth;
         areaWidth += Screen.scaleWidthRounded(50f);
      }
      int areaX = this.destX;
      if (this.type == 4) {
         // Type 4 extends the hit area 50 scaled pixels to the left instead.
         areaX = this.destX - Screen.scaleWidthRounded(50f);
      }
      // action 5: release, fires the listeners if the press started on this button
      if (actionType == 5) {
         // Pressing clears on any release, inside the button or not, so the pressed alpha ends
         // even when the finger slides off.
         pressing = false;
         if (x > areaX && y > this.destY && x < areaWidth && y < this.destY + this.destHeight && selectable) {
            if (touchArmed) {
               if (type == 0 || type == 2 || type == 3 || type == 4) {
                  if (clickListener != null) {
                     SoundManager.play(1);
                     clickListener.onClick(this);
                  }
               } else if (type == 1) {
                  // Type 1 flips its checked state before notifying, so the listener receives the
                  // new value. Sound 1 plays only when a listener is set.
                  if (isChecked()) {
                     setChecked(false);
                  } else {
                     setChecked(true);
                  }
                  if (toggleListener != null) {
                     SoundManager.play(1);
                     toggleListener.onToggle(this, checked);
                  }
               }
            }
         }
      // action 6: press
      } else if (actionType == 6) {
         if (x > areaX && y > this.destY && x < areaWidth && y < this.destY + this.destHeight && selectable) {
            pressing = true;
            touchArmed = true;
         } else {
            touchArmed = false;
         }
      }
   }

   public void setChecked(boolean checked) {
      this.checked = checked;
   }

   public boolean isChecked() {
      return checked;
   }

   public static interface ClickListener {

      public void onClick(MenuButton sender);
   }

   public static interface ToggleListener {

      public void onToggle(MenuButton sender, boolean toggled);
   }

   public void setTextPosition(int textX, int textY) {
      this.labelX = textX;
      this.labelY = textY;
   }

   public void drawLabel(Canvas canvas) {
      // Uses the button's own paint, so the label takes the alpha left by the last draw and the
      // colour and font from setTint or setFont.
      canvas.drawText("" + (index + 1), labelX, labelY, paint);
   }

   public void setFont(Context context, String fontPath, float fontSize) {
      // Loads a new Typeface from assets on every call and sets the colour to yellow, replacing
      // any colour from setTint.
      font = Typeface.createFromAsset(context.getAssets(), fontPath);
      paint.setTypeface(font);
      paint.setTextSize(fontSize);
      paint.setColor(Color.YELLOW);
   }
}
