package game.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Second panel of the main menu. It slides in from the right edge with its page cells and fades
 * out when closed; each cell opens a page (screens 5 and 6) that this screen draws. The state
 * flags are static, so the listeners that open and close the panels share them.
 */
public class MainMenuScreen implements MenuPanel
{
	// scrolling: the panel is open; autoScrolling: it is still sliding in; fading: it is closing
	static boolean scrolling, fading, autoScrolling;

	ImageInfo panel = new ImageInfo();
	/**
	 * Both arrays are filled by loadConfig with one entry per cell, so they always share a length.
	 */
	ImageInfo[] cellInfos;
	MenuButton[] cells;
	int[] pageIds;

	/**
	 * Horizontal shift applied to the panel and cells. Reset sets it to screen width minus
	 * panel.x, which places the panel just past the right edge: width 320 and x 40 give 280, drawn
	 * at 320. It reaches 0 when the panel is fully in.
	 */
	int offset;
	/**
	 * Runs from 0 to 255; at 0 nothing is drawn.
	 */
	int alpha;
	Paint paint = new Paint();

	public static boolean isAutoScrolling()
	{
		return autoScrolling;
	}

	/**
	 * Opens the page of the cell with this index and closes the panel behind it.
	 */
	public void openPage(int index, Context context)
	{
		// Index 0 opens screen 5 and index 1 opens screen 6, the pages drawn by drawFirstPage and
		// drawSecondPage.
		Screen.setScreenId(5 + index);
		reset();
	}

	/**
	 * Requires loadConfig to have run first, because the cells are built from its records.
	 */
	@Override
	public void load(Context context)
	{
		cells = new MenuButton[cellInfos.length];
		for(int i = 0; i < cells.length; i++)
		{
			cells[i] = new MenuButton(context, cellInfos[i].imageId, 0, i);
			cells[i].setSelectable(true);
			cells[i].setClickListener(new CellSelectListener(this));
		}
		paint.setFilterBitmap(true);
		// Reset reads panel.x, so this also needs loadConfig's values.
		reset();
	}

	@Override
	public void resume()
	{
		// Pause recycles exactly these ids, so the two lists must stay in step.
		BitmapCache.preload(panel.imageId);
		for(int i = 0; i < pageIds.length; i++)
			BitmapCache.loadBitmap(pageIds[i]);
	}

	@Override
	public void pause()
	{
		BitmapCache.recycleBitmap(panel.imageId);
		for(int i = 0; i < pageIds.length; i++)
			BitmapCache.recycleBitmap(pageIds[i]);
	}

	@Override
	public void reset()
	{
		scrolling = false;
		fading = false;
		autoScrolling = false;
		alpha = 0;
		offset = Math.round(Screen.getScreenWidth()) - panel.x;
	}

	/**
	 * Page 5.
	 */
	@Override
	public void drawFirstPage(Canvas canvas)
	{
		BitmapCache.drawFiltered(canvas, pageIds[0], 0, 0, Screen.getScreenWidth(), Screen.getScreenHeight(), true);
		MainScreen.backButton.draw(canvas);
	}

	/**
	 * Page 6.
	 */
	@Override
	public void drawSecondPage(Canvas canvas, long deltaTime)
	{
		BitmapCache.drawFiltered(canvas, pageIds[1], 0, 0, Screen.getScreenWidth(), Screen.getScreenHeight(), true);
		MainScreen.backButton.draw(canvas);
	}

	/**
	 * The panel on the main menu: it moves one scaled pixel per millisecond and fades 1 alpha
	 * step per millisecond.
	 */
	@Override
	public void draw(Canvas canvas, long deltaTime)
	{
		if(scrolling)
		{
			// Reopening during a fade jumps straight back to full opacity.
			alpha = 255;
			if(autoScrolling)
			{
				// The floor of 1 keeps the panel moving when a short frame scales to 0 pixels. If
				// 16 ms scales to 16 pixels, an offset of 280 closes in 18 frames.
				offset -= Math.max(1, Screen.scaleWidthRounded(deltaTime));
				if(offset <= 0)
				{
					// Clamps to the configured x, and ending the slide lets the cells take
					// touches.
					offset = 0;
					autoScrolling = false;
				}
			}
		}
		else if(fading)
		{
			// The floor of 1 keeps a 0 ms frame fading. From 255 at 16 ms per frame, the fade
			// lasts 16 frames.
			alpha -= Math.max(1, deltaTime);
			// Reset leaves alpha at 0, so the return below skips the draw.
			if(alpha <= 0)
				reset();
		}
		if(alpha <= 0)
			return;

		paint.setAlpha(alpha);
		BitmapCache.drawRegionWithPaint(canvas, panel.imageId, panel.x + offset, panel.y, panel.width, panel.height, 0, 0,
				BitmapCache.getBitmap(panel.imageId).getWidth(), BitmapCache.getBitmap(panel.imageId).getHeight(), paint);
		// Cells are shown only while open, so a fade shows the panel alone. Their rectangles
		// follow offset every frame, so they slide with the panel.
		if(scrolling)
		{
			for(int i = 0; i < cells.length; i++)
			{
				cells[i].setDestRect(cellInfos[i].x + offset, cellInfos[i].y, cellInfos[i].width, cellInfos[i].height);
				cells[i].draw(canvas);
			}
		}
	}

	/**
	 * The pages have nothing to move; their back button takes touches through MainScreen.
	 */
	@Override
	public void onMotion(MotionEvent event)
	{
	}

	/**
	 * The cells take touches only once the panel has finished sliding in.
	 */
	@Override
	public void onTouch(int x, int y, int action)
	{
		if(scrolling && !autoScrolling)
		{
			for(int i = 0; i < cells.length; i++)
				cells[i].handleTouch(x, y, action);
		}
	}

	/**
	 * Reads the last section of the menu file: the panel, the cell count and one record per cell,
	 * then one page background per cell. Rectangles are in the 320x480 design space.
	 */
	@Override
	public void loadConfig(BufferedReader reader, Context context)
	{
		try
		{
			readImage(nextRecord(reader), panel, context);
			// Only the first field of the count record is read.
			cellInfos = new ImageInfo[Integer.parseInt(nextRecord(reader)[0])];
			pageIds = new int[cellInfos.length];
			for(int i = 0; i < cellInfos.length; i++)
			{
				cellInfos[i] = new ImageInfo();
				readImage(nextRecord(reader), cellInfos[i], context);
			}
			for(int i = 0; i < pageIds.length; i++)
				pageIds[i] = drawableId(nextRecord(reader)[0], context);
		}
		catch(Exception e)
		{
			// A read or parse failure is only printed; the fields keep whatever was filled before
			// it.
			e.printStackTrace();
		}
	}

	// The next '~'-separated record, skipping blank lines and lines starting with "//"
	private static String[] nextRecord(BufferedReader reader) throws IOException
	{
		String line;
		do
		{
			line = reader.readLine();
		}
		while(line != null && (line.trim().length() == 0 || line.startsWith("//")));
		return line.split("~");
	}

	private static int drawableId(String fileName, Context context)
	{
		// Strips the extension at the first '.', so "bg.png" looks up "bg". A name with no '.'
		// makes substring throw. An unknown name gives id 0.
		return context.getResources().getIdentifier(fileName.substring(0, fileName.indexOf('.')), "drawable", context.getPackageName());
	}

	private static void readImage(String[] fields, ImageInfo info, Context context)
	{
		info.imageId = drawableId(fields[0], context);
		// Record fields are name, x, y, width, height. x and width scale with screen width; y and
		// height scale with screen height.
		info.x = Screen.scaleWidthRounded(Integer.parseInt(fields[1]));
		info.y = Screen.scaleHeightRounded(Integer.parseInt(fields[2]));
		info.width = Screen.scaleWidthRounded(Integer.parseInt(fields[3]));
		info.height = Screen.scaleHeightRounded(Integer.parseInt(fields[4]));
	}
}
