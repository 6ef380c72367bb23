/*
 * Static cache and drawing helpers: decoded bitmaps are stored by resource id in one shared map,
 * filled on demand by getBitmap or ahead of time by the preload variants, drawn by the draw
 * methods and freed by recycleBitmap. The same class also lays out and draws a word-wrapped
 * tooltip bubble above the screen's vertical middle, which hides itself once 2.5 seconds have
 * passed since showTooltip. All state is static and is created in init, so init must run before
 * any other call.
 */
package game.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BitmapCache {


   /**
    * Keyed by resource id, with at most one bitmap per id, so whichever load method runs first for
    * an id decides that bitmap's size and pixel format until it is recycled.
    */
   private static HashMap<Integer, Bitmap> bitmaps;
   private static Paint bitmapPaint;
   private static boolean visible;
   private static Paint textPaint;
   private static Paint filterPaint;
   /**
    * Time of the last showTooltip in epoch milliseconds; drawTooltip measures the auto-hide delay
    * from it.
    */
   private static long shownAt;
   private static Paint strokePaint;
   static List<String> lines;
   private static Paint fillPaint;
   /**
    * Pixel height of a capital A at the tooltip text size; it serves both as the line height and
    * as the padding unit around the text.
    */
   private static int lineHeight;
   private static Context context;
   private static RectF bubbleRect;

   public static void init(Context context) {
      BitmapCache.bitmaps = new HashMap<Integer, Bitmap>();
      BitmapCache.context = context;
      BitmapCache.bitmapPaint = new Paint();
      BitmapCache.filterPaint = new Paint();
      // Filtering smooths bitmaps that are scaled while drawing; bitmapPaint leaves it off for the
      // unsmoothed draws.
      BitmapCache.filterPaint.setFilterBitmap(true);
      BitmapCache.strokePaint = new Paint();
      BitmapCache.strokePaint.setStyle(Paint.Style.STROKE);
      BitmapCache.strokePaint.setStrokeWidth(Screen.scaleWidthRounded(2));
      BitmapCache.strokePaint.setColor(Color.rgb(0, 12, 26));
      BitmapCache.strokePaint.setAntiAlias(true);
      BitmapCache.fillPaint = new Paint();
      BitmapCache.fillPaint.setColor(Color.rgb(0, 102, 255));
      BitmapCache.textPaint = new Paint();
      BitmapCache.textPaint.setTextSize(Screen.scaleWidthRounded(15));
      BitmapCache.textPaint.setShadowLayer(Screen.scaleWidthRounded(1), Screen.scaleWidthRounded(1), Screen.scaleHeightRounded(1), Color.BLACK);
      BitmapCache.textPaint.setColor(Color.rgb(255, 244, 205));
      BitmapCache.textPaint.setAntiAlias(true);
      BitmapCache.textPaint.setTextAlign(Paint.Align.CENTER);
      Rect bounds = new Rect();
      BitmapCache.textPaint.getTextBounds("A", 0, 1, bounds);
      // The bounds top lies above the baseline and is negative, so the absolute value of bottom
      // minus top gives the glyph's full height.
      BitmapCache.lineHeight = Math.abs(bounds.bottom - bounds.top);
      visible = false;
      BitmapCache.lines = new ArrayList<String>();
      BitmapCache.bubbleRect = new RectF();
   }

   /**
    * Reloads when the id is missing or its bitmap has been recycled. Recycling first removes the
    * stale entry, because preload's containsKey guard would otherwise skip the decode.
    */
   public static Bitmap getBitmap(int id) {
      Bitmap bitmap = BitmapCache.bitmaps.get(id);
      if (bitmap == null) {
         BitmapCache.recycleBitmap(id);
         BitmapCache.preload(id);
      } else if (bitmap.isRecycled()) {
         BitmapCache.recycleBitmap(id);
         BitmapCache.preload(id);
      }
      return BitmapCache.bitmaps.get(id);
   }

   /**
    * Unlike preload, this decodes as RGB_565 with dithering off: two bytes per pixel and no alpha
    * channel.
    */
   public static void loadBitmap(int id) {
      if (!BitmapCache.bitmaps.containsKey(id)) {
         BitmapFactory.Options opts = new BitmapFactory.Options();
         opts.inPurgeable = true;
         opts.inSampleSize = 1;
         // Turning off inScaled and setting inDensity to 0 keeps the image at the pixel size
         // stored in the resource, with no scaling for screen density.
         opts.inScaled = false;
         opts.inDensity = 0;
         opts.inDither = false;
         opts.inPreferredConfig = Bitmap.Config.RGB_565;
         Bitmap bitmap = BitmapFactory.decodeResource(BitmapCache.context.getResources(), id, opts);
         BitmapCache.bitmaps.put(id, bitmap);
      }
   }

   public static void preload(int id) {
      if (!BitmapCache.bitmaps.containsKey(id)) {
         BitmapFactory.Options opts = new BitmapFactory.Options();
         opts.inPurgeable = true;
         opts.inSampleSize = 1;
         opts.inScaled = false;
         opts.inDensity = 0;
         Bitmap bitmap = BitmapFactory.decodeResource(BitmapCache.context.getResources(), id, opts);
         BitmapCache.bitmaps.put(id, bitmap);
      }
   }

   /**
    * Recycles before removing so the pixel memory is released now; a later getBitmap then decodes
    * the resource again.
    */
   public static void recycleBitmap(int id) {
      if (BitmapCache.bitmaps.containsKey(id)) {
         BitmapCache.bitmaps.get(id).recycle();
         BitmapCache.bitmaps.remove(id);
      }
   }

   /**
    * Decodes at full size, then resamples with filtering to the rounded target size, e.g. 99.6 x
    * 50.2 becomes 100 x 50. Only the scaled copy is stored under the id.
    */
   public static void preloadScaled(int id, float sWidth, float sHeight) {
      if (!BitmapCache.bitmaps.containsKey(id)) {
         BitmapFactory.Options opts = new BitmapFactory.Options();
         opts.inPurgeable = true;
         opts.inSampleSize = 1;
         opts.inScaled = false;
         opts.inDensity = 0;
         Bitmap bitmap = BitmapFactory.decodeResource(BitmapCache.context.getResources(), id, opts);
         bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(sWidth), Math.round(sHeight), true);
         BitmapCache.bitmaps.put(id, bitmap);
      }
   }


   /**
    * Stretches the whole bitmap into a width x height box at (left, top). An id that is not cached
    * is skipped without drawing.
    */
   public static void draw(Canvas canvas, int id, float left, float top, float width, float height) {
      if (BitmapCache.bitmaps.containsKey(id)) {
         Rect srcRect = new Rect(0, 0, BitmapCache.bitmaps.get(id).getWidth(), BitmapCache.bitmaps.get(id).getHeight());
         RectF rDest = new RectF(left, top, width + left, height + top);
         canvas.drawBitmap(BitmapCache.bitmaps.get(id), srcRect, rDest, BitmapCache.bitmapPaint);
      }
   }

   /**
    * The source region comes as x, y, width and height, and the size is added to the origin, e.g.
    * (10, 20, 30, 40) gives a rect with right 40 and bottom 60.
    */
   public static void drawRegion(Canvas canvas, int id, float dX, float dY, float dWidth, float dHeight, int sX, int sY, int sWidth, int sHeight) {
      if (BitmapCache.bitmaps.containsKey(id)) {
         Rect srcRect = new Rect(sX, sY, sWidth + sX, sHeight + sY);
         RectF rDest = new RectF(dX, dY, dWidth + dX, dHeight + dY);
         canvas.drawBitmap(BitmapCache.bitmaps.get(id), srcRect, rDest, BitmapCache.bitmapPaint);
      }
   }

   /**
    * Draws at the bitmap's own pixel size; smooth selects the filtering paint.
    */
   public static void drawAt(Canvas canvas, int id, float x, float y, boolean smooth) {
      if (BitmapCache.bitmaps.containsKey(id)) {
         if (smooth) {
            canvas.drawBitmap(BitmapCache.bitmaps.get(id), x, y, BitmapCache.filterPaint);
         } else {
            canvas.drawBitmap(BitmapCache.bitmaps.get(id), x, y, BitmapCache.bitmapPaint);
         }
      }
   }

   public static void drawFiltered(Canvas canvas, int id, float left, float top, float width, float height, boolean filter) {
      if (BitmapCache.bitmaps.containsKey(id)) {
         Rect srcRect = new Rect(0, 0, BitmapCache.bitmaps.get(id).getWidth(), BitmapCache.bitmaps.get(id).getHeight());
         RectF rDest = new RectF(left, top, width + left, height + top);
         if (filter) {
            canvas.drawBitmap(BitmapCache.bitmaps.get(id), srcRect, rDest, BitmapCache.filterPaint);
         } else {
            canvas.drawBitmap(BitmapCache.bitmaps.get(id), srcRect, rDest, BitmapCache.bitmapPaint);
         }
      }
   }

   /**
    * Draws with the caller's paint, so alpha, filtering and any colour filter come from the
    * caller.
    */
   public static void drawRegionWithPaint(Canvas canvas, int id, float dX, float dY, float dWidth, float dHeight, int sX, int sY, int sWidth, int sHeight, Paint paint) {
      Rect srcRect = new Rect(sX, sY, sWidth + sX, sHeight + sY);
      RectF rDest = new RectF(dX, dY, dWidth + dX, dHeight + dY);
      canvas.drawBitmap(BitmapCache.bitmaps.get(id), srcRect, rDest, paint);
   }

   public static void drawRegionFiltered(Canvas canvas, int id, float dX, float dY, float dWidth, float dHeight, int sX, int sY, int sWidth, int sHeight, boolean filter) {
      if (BitmapCache.bitmaps.containsKey(id)) {
         Rect srcRect = new Rect(sX, sY, sWidth + sX, sHeight + sY);
         RectF rDest = new RectF(dX, dY, dWidth + dX, dHeight + dY);
         if (filter) {
            canvas.drawBitmap(BitmapCache.bitmaps.get(id), srcRect, rDest, BitmapCache.filterPaint);
         } else {
            canvas.drawBitmap(BitmapCache.bitmaps.get(id), srcRect, rDest, BitmapCache.bitmapPaint);
         }
      }
   }

   public static boolean isVisible() {
      return BitmapCache.visible;
   }

   /**
    * Blank or whitespace-only text leaves the current tooltip unchanged. Words are split on single
    * spaces, and each word joins the current line while the line plus that word measures under 275
    * scaled pixels; otherwise the line is closed and the word starts a new one. Every stored line
    * keeps its trailing space.
    */
   public static void showTooltip(String tooltip) {
      if (tooltip.trim().length() == 0) {
         return;
      }
      lines.clear();
      visible = true;
      shownAt = System.currentTimeMillis();
      String[] words = tooltip.split(" ");
      String currentLine = new String("");
      int textHeight = 0;
      int maxLineWidth = 0;
      for (int i = 0; i < words.length; i++) {
         String word = words[i];
         if (BitmapCache.textPaint.measureText(currentLine + word) < Screen.scaleWidthRounded(275f)) {
            currentLine += word + " ";
         } else {
            lines.add(currentLine);
            currentLine = new String(word + " ");
         }
      }
      // If no break happened, the whole original text becomes the single line; otherwise the last
      // partial line is added unless it is blank.
      if (lines.size() == 0) {
         lines.add(tooltip);
      } else if (currentLine.trim().length() != 0) {
         lines.add(currentLine);
      }
      for (String line : lines) {
         // Each line adds lineHeight plus a 5-pixel scaled gap, and the widest line sets the
         // bubble's width.
         textHeight += BitmapCache.lineHeight + Screen.scaleHeightRounded(5f);
         if (BitmapCache.textPaint.measureText(line) > maxLineWidth) {
            maxLineWidth = Math.round(BitmapCache.textPaint.measureText(line));
         }
      }
      // The final height is n lines with n-1 gaps plus one extra lineHeight of padding, e.g.
      // lineHeight 11, gap 5 and two lines give 32 - 5 + 11 = 38.
      textHeight -= Screen.scaleHeightRounded(5f);
      textHeight += BitmapCache.lineHeight;
      // The bubble is centred horizontally with 5 scaled pixels of padding on each side. Its
      // bottom sits at the screen's vertical middle and its top one more lineHeight above the text
      // block, e.g. screen height 800 with the 38 above gives a top of 400 - 38 - 11 = 351.
      BitmapCache.bubbleRect.left = Math.round(Screen.getScreenWidth() / 2f - maxLineWidth / 2f) - Screen.scaleWidthRounded(5f);
      BitmapCache.bubbleRect.top = (int) Screen.getScreenHeight() / 2 - textHeight - BitmapCache.lineHeight;
      BitmapCache.bubbleRect.right = Math.round(Screen.getScreenWidth() / 2f + maxLineWidth / 2f) + Screen.scaleWidthRounded(5f);

      BitmapCache.bubbleRect.bottom = (int) Screen.getScreenHeight() / 2;
   }

   public static void hideTooltip() {
      BitmapCache.visible = false;
      BitmapCache.lines.clear();
   }

   public static void drawTooltip(Canvas canvas) {
      int currentHeight = 0;
      if (BitmapCache.visible) {
         // The fill is drawn before the outline so the stroke stays visible on top of it.
         canvas.drawRoundRect(BitmapCache.bubbleRect, Screen.scaleWidthRounded(6), Screen.scaleHeightRounded(6), BitmapCache.fillPaint);
         canvas.drawRoundRect(BitmapCache.bubbleRect, Screen.scaleWidthRounded(6), Screen.scaleHeightRounded(6), BitmapCache.strokePaint);
         int lineStep = BitmapCache.lineHeight + Screen.scaleHeightRounded(5f);
         // The first baseline is the bubble top plus two line heights (lineStep + lineHeight -
         // gap), e.g. 351 + 22 = 373 with lineHeight 11. Each later line steps down by lineHeight
         // plus the gap.
         currentHeight = Math.round(BitmapCache.bubbleRect.top + lineStep + BitmapCache.lineHeight - Screen.scaleHeightRounded(5f));
         for (int lineCount = 0; lineCount < BitmapCache.lines.size(); lineCount++) {
            canvas.drawText(BitmapCache.lines.get(lineCount), Screen.getScreenWidth() / 2f, currentHeight, BitmapCache.textPaint);
            currentHeight += lineStep;
         }
         // The auto-hide is checked only while drawing, so the tooltip disappears on the first
         // frame drawn 2500 ms or more after showTooltip. The lines stay stored until hideTooltip
         // or the next show.
         if (System.currentTimeMillis() - BitmapCache.shownAt >= 2500) {
            BitmapCache.visible = false;
         }
      }
   }
}
