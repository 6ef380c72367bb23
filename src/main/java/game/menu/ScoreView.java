/*
 * Reads one configuration file describing two menu screens and draws them: a summary screen with
 * overall progress, star-rating totals and a rank name, and a pack screen listing nine level
 * scores with star bars and advice toward the next rank. loadConfig parses the layout, fonts and
 * colours in a fixed record order, then builds the buttons and styles the paints. computeStats
 * turns LevelView pack data and the star counts that countStarBuckets accumulates into bar widths,
 * a percentage, an average rating and a rank name. drawScore and draw only paint those stored
 * values. dispatchTouch forwards touches to the button set of the current screen id. The star
 * counts, the rank table and the completion totals are static, so every instance shares them.
 */
package game.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import java.io.BufferedReader;

public class ScoreView {
	
	/**
	 * One rank read from the config: the average star value at or above which its title applies.
	 * rankForScore and nextRankIndex search the array by position, so the order of the rank lines
	 * in the file decides their results.
	 */
	private class RankLevel
	{
		float minStars;
		String title;
	};
	
	/**
	 * Red, green and blue channels read from the config. initPaints passes them straight to
	 * Color.rgb when it styles a paint.
	 */
	private class ColorRgb
	{
		int red;
		int green;
		int blue;
	};
	
	/**
	 * Screen positions and sizes read by loadConfig are stored already converted through Screen: x
	 * values and widths by the width factor, y values and heights by the height factor, each
	 * rounded to whole pixels.
	 */
	int scoresBackgroundRes, progressBarWidth, progressBarHeight;
	int progressBarRes, progressBarX, progressBarY, progressSourceWidth;
	/**
	 * Region of the progress bar bitmap in the bitmap's own pixels. It stays unscaled because it
	 * addresses the source image, not the screen.
	 */
	Bounds progressBarSource = new Bounds();
	/**
	 * percentValue is not read from the config; computeStats sets it on each run.
	 */
	int percentX, percentY, percentValue;
	String fontMedium;
	int mediumSize;
	ColorRgb mediumColor = new ColorRgb();
	int slashX, slashY;
	/**
	 * Public and static. computeStats resets it to zero and then counts every level with a score
	 * above zero.
	 */
	public static int completedLevels;
	String fontLarge;
	int largeSize;
	ColorRgb largeColor = new ColorRgb();
	String fontSmall;
	int labelSize;
	ColorRgb labelColor = new ColorRgb();
	int labelStartX, labelStartY;
	int rowHeight, levelX, levelStartY;
	String fontDigit;
	int digitSize;
	ColorRgb digitColor = new ColorRgb();
	int filledStarsRes;
	Bounds filledStarsRect = new Bounds();
	int emptyStarsRes;
	Bounds emptyStarsRect = new Bounds();
	int countX, countY;
	int packStarsX, packStarsY;
	String rankLabelFont;
	int rankLabelSize;
	ColorRgb rankLabelColor = new ColorRgb();
	int messageX, messageY;
	String fontMessage;
	int messageSize;
	ColorRgb messageColor = new ColorRgb();
	String rankNameFont;
	int rankNameSize;
	ColorRgb rankNameColor = new ColorRgb();
	int labelX, labelY;
	ImageInfo levelLayout = new ImageInfo();
	int barX, barStartY, rowSpacing;
	int numberX, numberStartY;
	String fontNumber;
	int numberSize;
	ColorRgb numberColor = new ColorRgb();
	int scoreX, scoreStartY;
	int footerSize;
	int ranksBackgroundRes, titleX, titleY;
	String footerFont;
	ColorRgb footerColor = new ColorRgb();
	/**
	 * Index k holds how many levels rounded to k + 1 stars. countStarBuckets only adds to these
	 * counts, so clearStarCounts has to run first to get fresh totals.
	 */
	static int starCounts[] = new int[5];
	/**
	 * Public and static. computeStats recounts it from the cleared flag of each pack.
	 */
	public static int clearedPacks;
	/**
	 * Static and set by loadConfig. rankForScore, nextRankIndex and both draw methods index into
	 * it, so they need a config that has already been loaded.
	 */
	static RankLevel[] rankLevels;
	/**
	 * Read from the rank header record. It sets how many rank lines loadConfig reads next and the
	 * length of rankLevels.
	 */
	int rankCount;
	static boolean showHighScores;
	/**
	 * This class only stores the flag, through setFromRanks and isFromRanks.
	 */
	private static boolean fromRanks;
	int starX, starWidth, starHeight;
	int starStartY;
	ImageInfo packsLayout = new ImageInfo();
	/**
	 * Mean star rating from 0 to 5, or 0 when no level is counted. It sets the fill of the summary
	 * star bar and chooses the rank name.
	 */
	float averageStars;
	int rankNameX, rankNameY;
	/**
	 * Filled width of the progress bar in screen pixels, derived by computeStats.
	 */
	int progressWidth;
	
	/**
	 * One button per row on the pack screen. draw and createButtons both assume exactly nine rows
	 * per pack.
	 */
	MenuButton[] levelButtons = new MenuButton[9];
	
	MenuButton backButton;
	ImageInfo backLayout = new ImageInfo();
	MenuButton homeButton;
	MenuButton packsButton;
	ImageInfo homeLayout = new ImageInfo();
	MenuButton menuButton;
	MenuButton replayButton;
	ImageInfo menuLayout = new ImageInfo();
	ImageInfo replayLayout = new ImageInfo();
	
	/**
	 * All nine paints are created empty in the constructor. initPaints styles them once loadConfig
	 * has read their fonts, sizes and colours.
	 */
	Paint scorePaint;
	Paint percentPaint;
	Paint labelPaint;
	Paint levelPaint;
	Paint numberPaint;
	Paint rankLabelPaint;
	Paint messagePaint;
	Paint footerPaint;
	Paint rankNamePaint;
	
	/**
	 * Set by computeStats through rankForScore and drawn on the summary screen.
	 */
	String rankName;
	
	public static void setFromRanks(boolean state)
	{
		fromRanks = state;
	}
	
	public static boolean isFromRanks()
	{
		return fromRanks;
	}
	
	public static void clearStarCounts()
	{
		// Zeroes the shared counts in place. The array keeps its five entries.
		for (int i = 0; i < starCounts.length; ++i)
		{
			starCounts[i] = 0;
		}
	}
	
	/**
	 * Only clears the static star counts and allocates bare paints. Nothing can be drawn until
	 * loadConfig has run, because loadConfig builds the buttons and styles the paints. The counts
	 * are static, so creating a new instance also resets them for every existing instance.
	 */
	public ScoreView(Context context)
	{
		clearStarCounts();
		scorePaint = new Paint();
		percentPaint = new Paint();
		labelPaint = new Paint();
		levelPaint = new Paint();
		numberPaint = new Paint();
		rankLabelPaint = new Paint();
		messagePaint = new Paint();
		footerPaint = new Paint();
		rankNamePaint = new Paint();
	}
	
	public void initPaints(Context context)
	{
		// Each typeface is loaded from the app assets by the file name that loadConfig read, so
		// this method must run after those fields are set. loadConfig calls it as its final step.
		// Every call creates new Typeface objects.
		scorePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontLarge));
		scorePaint.setColor(Color.rgb(largeColor.red, largeColor.green, largeColor.blue));
		scorePaint.setTextSize(largeSize);
		scorePaint.setAntiAlias(true);
		scorePaint.setTextAlign(Align.CENTER);
		percentPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontMedium));
		percentPaint.setColor(Color.rgb(mediumColor.red, mediumColor.green, mediumColor.blue));
		percentPaint.setTextSize(mediumSize);
		percentPaint.setTextAlign(Align.CENTER);
		percentPaint.setAntiAlias(true);
		labelPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontSmall));
		labelPaint.setColor(Color.rgb(labelColor.red, labelColor.green, labelColor.blue));
		labelPaint.setTextSize(labelSize);
		labelPaint.setTextAlign(Align.CENTER);
		labelPaint.setAntiAlias(true);
		// levelPaint keeps the default left alignment, while the other paints are centred.
		// drawScore relies on this when it right-aligns each count by subtracting the text's
		// measured width.
		levelPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontDigit));
		levelPaint.setColor(Color.rgb(digitColor.red, digitColor.green, digitColor.blue));
		levelPaint.setTextSize(digitSize);
		levelPaint.setAntiAlias(true);
		rankLabelPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), rankLabelFont));
		rankLabelPaint.setColor(Color.rgb(rankLabelColor.red, rankLabelColor.green, rankLabelColor.blue));
		rankLabelPaint.setTextSize(rankLabelSize);
		// Black shadow whose blur radius and x offset are one scaled width unit and whose y offset
		// is one scaled height unit. The message, rank name, number and footer paints use the same
		// shadow.
		rankLabelPaint.setShadowLayer(Screen.scaleWidth(1.0F), 
				Screen.scaleWidth(1.0F), 
				Screen.scaleHeight(1.0F), Color.BLACK);
		rankLabelPaint.setTextAlign(Align.CENTER);
		rankLabelPaint.setAntiAlias(true);
		messagePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontMessage));
		messagePaint.setColor(Color.rgb(messageColor.red, messageColor.green, messageColor.blue));
		messagePaint.setTextSize(messageSize);
		messagePaint.setShadowLayer(Screen.scaleWidth(1.0F), 
				Screen.scaleWidth(1.0F), 
				Screen.scaleHeight(1.0F), Color.BLACK);
		messagePaint.setAntiAlias(true);
		messagePaint.setTextAlign(Align.CENTER);
		rankNamePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), rankNameFont));
		rankNamePaint.setColor(Color.rgb(rankNameColor.red, rankNameColor.green, rankNameColor.blue));
		rankNamePaint.setTextSize(rankNameSize);
		rankNamePaint.setShadowLayer(Screen.scaleWidth(1.0F), 
				Screen.scaleWidth(1.0F), 
				Screen.scaleHeight(1.0F), Color.BLACK);
		rankNamePaint.setAntiAlias(true);
		rankNamePaint.setTextAlign(Align.CENTER);
		// numberPaint uses the digit typeface, with its own size and colour.
		numberPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontDigit));
		numberPaint.setColor(Color.rgb(numberColor.red, numberColor.green, numberColor.blue));
		numberPaint.setTextSize(numberSize);
		numberPaint.setShadowLayer(Screen.scaleWidth(1.0F), 
				Screen.scaleWidth(1.0F), 
				Screen.scaleHeight(1.0F), Color.BLACK);
		numberPaint.setTextAlign(Align.CENTER);
		numberPaint.setAntiAlias(true);
		footerPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), footerFont));
		footerPaint.setColor(Color.rgb(footerColor.red, footerColor.green, footerColor.blue));
		footerPaint.setTextSize(footerSize);
		footerPaint.setShadowLayer(Screen.scaleWidth(1.0F), 
				Screen.scaleWidth(1.0F), 
				Screen.scaleHeight(1.0F), Color.BLACK);
		footerPaint.setTextAlign(Align.CENTER);
		footerPaint.setAntiAlias(true);
	}
	
	public void loadImages()
	{
		// The scores and ranks backgrounds are loaded right away, while the other three are only
		// preloaded. unloadImages releases all five.
		BitmapCache.loadBitmap(scoresBackgroundRes);
		BitmapCache.loadBitmap(ranksBackgroundRes);
		BitmapCache.preload(progressBarRes);
		BitmapCache.preload(emptyStarsRes);
		BitmapCache.preload(filledStarsRes);
	}
	
	// Returns the index of the rank following the given one, capped at the last rank.
	public int nextRankIndex(String title)
	{
		int index;
		// Linear search by title equality. If no rank matches, the index ends at the array length
		// and the else branch returns the last index. With three ranks, a match at 0 gives 1, a
		// match at 2 gives 2, and no match also gives 2.
		for (index = 0; index < rankLevels.length; ++index)
		{
			if (title.equals(rankLevels[index].title))
			{
				break;
			}
		}
		if (index < rankLevels.length - 1)
		{
			return index + 1;
		}
		else
		{
			return rankLevels.length - 1;
		}
	}

	// Every config line holds '~'-separated fields; blank lines and "//" lines are skipped.
	public void loadConfig(BufferedReader reader, Context context)
	{
		String strLine;
		String strFields[];
		// Used as a regular expression by split; "~" has no special meaning there, so it splits on
		// the literal character.
		String separator = new String("~");

		try
		{
			// The loop skips blank lines and lines that begin with "//". Only the blank test
			// trims, so a comment marker counts only at the very start of a line. If the file ends
			// before a record, strLine is null, the split call throws, and the catch at the end
			// stops parsing.
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			// The first field is a drawable file name. The text before its first '.' is looked up
			// as a drawable resource, so "scores.png" resolves to the identifier of "scores". A
			// name with no dot makes substring throw, which ends parsing. getIdentifier returns 0
			// when no resource has that name.
			strFields = strLine.split(separator);
			scoresBackgroundRes = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// The bar's full width and height on screen. computeStats later cuts the width down to
			// the completed share.
			progressBarWidth = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			progressBarHeight = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			progressBarRes = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			progressBarX = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			progressBarY = Screen.scaleHeightRounded(Integer.parseInt(strFields[2]));
			// The source rectangle stays in bitmap pixels so that computeStats can cut its width
			// in the same proportion as the on-screen bar.
			progressBarSource.x = Integer.parseInt(strFields[3]);
			progressBarSource.y = Integer.parseInt(strFields[4]);
			progressBarSource.width = Integer.parseInt(strFields[5]);
			progressBarSource.height = Integer.parseInt(strFields[6]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			percentX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			percentY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Font record layout: asset file name, then size in design units (scaled by width),
			// then red, green and blue.
			fontMedium = strFields[0];
			mediumSize = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			mediumColor.red = Integer.parseInt(strFields[2]);
			mediumColor.green = Integer.parseInt(strFields[3]);
			mediumColor.blue = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			slashX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			slashY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			fontLarge = strFields[0];
			largeSize = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			largeColor.red = Integer.parseInt(strFields[2]);
			largeColor.green = Integer.parseInt(strFields[3]);
			largeColor.blue = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Rank header: the number of rank lines that follow, then the screen position of the
			// rank name on the summary screen.
			rankCount = Integer.parseInt(strFields[0]);
			rankNameX = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			rankNameY = Screen.scaleHeightRounded(Integer.parseInt(strFields[2]));
			rankLevels = new RankLevel[rankCount];
			// Each rank line is minStars~title. minStars is parsed as a float, so fractional
			// thresholds such as 2.5 are allowed.
			for (int i = 0; i < rankLevels.length; ++i)
			{
				do
				{
					strLine = reader.readLine();
				}
				while (strLine != null
						&& (strLine.trim().length() == 0 || strLine
								.startsWith("//")));
				strFields = strLine.split(separator);
				rankLevels[i] = new RankLevel();
				rankLevels[i].minStars = Float.parseFloat(strFields[0]);
				rankLevels[i].title = new String(strFields[1]);
			}
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			fontSmall = strFields[0];
			labelSize = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			labelColor.red = Integer.parseInt(strFields[2]);
			labelColor.green = Integer.parseInt(strFields[3]);
			labelColor.blue = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			labelStartX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			labelStartY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Vertical step between the star-count rows on the summary screen. It is shared by the
			// text baselines and the star images.
			rowHeight = Screen.scaleHeightRounded(Integer.parseInt(strFields[0]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Position of the first per-rating star row and the on-screen size of each row's star
			// image.
			starX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			starStartY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			starWidth = Screen.scaleWidthRounded(Integer.parseInt(strFields[2]));
			starHeight = Screen.scaleHeightRounded(Integer.parseInt(strFields[3]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			filledStarsRes = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			// Source-bitmap region, left unscaled, the same as progressBarSource.
			filledStarsRect.x = Integer.parseInt(strFields[1]);
			filledStarsRect.y = Integer.parseInt(strFields[2]);
			filledStarsRect.width = Integer.parseInt(strFields[3]);
			filledStarsRect.height = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			emptyStarsRes = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			emptyStarsRect.x = Integer.parseInt(strFields[1]);
			emptyStarsRect.y = Integer.parseInt(strFields[2]);
			emptyStarsRect.width = Integer.parseInt(strFields[3]);
			emptyStarsRect.height = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// x is the point where each " / total" text starts and where each count ends.
			levelX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			levelStartY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			fontDigit = strFields[0];
			digitSize = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			digitColor.red = Integer.parseInt(strFields[2]);
			digitColor.green = Integer.parseInt(strFields[3]);
			digitColor.blue = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Back button: drawable name, then x, y, width and height, all scaled here.
			backLayout.imageId = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			backLayout.x = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			backLayout.y = Screen.scaleHeightRounded(Integer.parseInt(strFields[2]));
			backLayout.width = Screen.scaleWidthRounded(Integer.parseInt(strFields[3]));
			backLayout.height = Screen.scaleHeightRounded(Integer.parseInt(strFields[4]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			menuLayout.imageId = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			// The menu and replay layouts are stored unscaled because createButtons scales them.
			// The back, packs, home and level layouts are scaled here, so applying the same scaling
			// twice would misplace them.
			menuLayout.x = Integer.parseInt(strFields[1]);
			menuLayout.y = Integer.parseInt(strFields[2]);
			menuLayout.width = Integer.parseInt(strFields[3]);
			menuLayout.height = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			replayLayout.imageId = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			replayLayout.x = Integer.parseInt(strFields[1]);
			replayLayout.y = Integer.parseInt(strFields[2]);
			replayLayout.width = Integer.parseInt(strFields[3]);
			replayLayout.height = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Background of the pack screen. loadImages loads it up front together with the
			// summary background.
			ranksBackgroundRes = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Baseline centre for the pack screen heading.
			titleX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			titleY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			footerFont = strFields[0];
			footerSize = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			footerColor.red = Integer.parseInt(strFields[2]);
			footerColor.green = Integer.parseInt(strFields[3]);
			footerColor.blue = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Anchor for the "current rank" label. The pack's rank title is drawn just below it.
			labelX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			labelY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			rankLabelFont = strFields[0];
			rankLabelSize = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			rankLabelColor.red = Integer.parseInt(strFields[2]);
			rankLabelColor.green = Integer.parseInt(strFields[3]);
			rankLabelColor.blue = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Anchor for the next-rank advice text on the pack screen.
			messageX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			messageY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			fontMessage = strFields[0];
			messageSize = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			messageColor.red = Integer.parseInt(strFields[2]);
			messageColor.green = Integer.parseInt(strFields[3]);
			messageColor.blue = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			rankNameFont = strFields[0];
			rankNameSize = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			rankNameColor.red = Integer.parseInt(strFields[2]);
			rankNameColor.green = Integer.parseInt(strFields[3]);
			rankNameColor.blue = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Vertical step between the nine pack-screen rows. draw applies it to the numbers,
			// scores and bars, and createButtons applies it to the level buttons.
			rowSpacing = Screen.scaleHeightRounded(Integer.parseInt(strFields[0]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Column x and first-row baseline for the level numbers. The score column below
			// follows the same pattern.
			numberX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			numberStartY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			scoreX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			scoreStartY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			fontNumber = strFields[0];
			numberSize = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			numberColor.red = Integer.parseInt(strFields[2]);
			numberColor.green = Integer.parseInt(strFields[3]);
			numberColor.blue = Integer.parseInt(strFields[4]);
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Left edge and first-row top of the per-level star bars.
			barX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			barStartY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Only the first level button's y comes from here. createButtons adds rowSpacing for
			// each further button.
			levelLayout.imageId = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			levelLayout.x = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			levelLayout.y = Screen.scaleHeightRounded(Integer.parseInt(strFields[2]));
			levelLayout.width = Screen.scaleWidthRounded(Integer.parseInt(strFields[3]));
			levelLayout.height = Screen.scaleHeightRounded(Integer.parseInt(strFields[4]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Position of the pack's total score text.
			countX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			countY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			// Position of the pack-wide star bar.
			packStarsX = Screen.scaleWidthRounded(Integer.parseInt(strFields[0]));
			packStarsY = Screen.scaleHeightRounded(Integer.parseInt(strFields[1]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			packsLayout.imageId = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			packsLayout.x = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			packsLayout.y = Screen.scaleHeightRounded(Integer.parseInt(strFields[2]));
			packsLayout.width = Screen.scaleWidthRounded(Integer.parseInt(strFields[3]));
			packsLayout.height = Screen.scaleHeightRounded(Integer.parseInt(strFields[4]));
			do
			{
				strLine = reader.readLine();
			}
			while (strLine != null
					&& (strLine.trim().length() == 0 || strLine
							.startsWith("//")));
			strFields = strLine.split(separator);
			homeLayout.imageId = context.getResources().getIdentifier(
					strFields[0].substring(0, strFields[0].indexOf('.')),
					"drawable", context.getPackageName());
			homeLayout.x = Screen.scaleWidthRounded(Integer.parseInt(strFields[1]));
			homeLayout.y = Screen.scaleHeightRounded(Integer.parseInt(strFields[2]));
			homeLayout.width = Screen.scaleWidthRounded(Integer.parseInt(strFields[3]));
			homeLayout.height = Screen.scaleHeightRounded(Integer.parseInt(strFields[4]));
			// Buttons and paints are built only after every record has parsed. On any exception
			// both calls are skipped, and fields assigned before the failure keep their new
			// values.
			createButtons(context);
			initPaints(context);
		}
		catch (Exception ex)
		{
			// The exception is printed and swallowed, so the caller cannot tell whether loading
			// finished.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Recomputes the summary figures from LevelView pack data and the static star counts. It reads
	 * starCounts as they stand, so they need to be counted before this call for the average and
	 * rank to be current.
	 */
	public void computeStats()
	{
		int stars = 0, sum = 0;
		completedLevels = 0;
		clearedPacks = 0;
		for (int i = 0; i < LevelView.packs.length; ++i)
		{
			for (int j = 0; j < LevelView.packs[i].levelCount; ++j)
			{
				// A level counts as completed when its stored score is above zero, regardless of
				// its star rating.
				if (LevelView.packs[i].tiles[j].score > 0)
				{
					++completedLevels;
				}
				// This adds one per cleared pack, on its last level. A pack with zero levels is
				// never counted.
				if (j == LevelView.packs[i].levelCount - 1 && LevelView.packs[i].cleared)
				{
					++clearedPacks;
				}
			}
		}
		// Each pack counts as 9 tiles. For example, progressBarWidth = 300, packCount = 4 (36 tiles) and
		// completedLevels = 12 gives a bar width of 300 / 36 * 12 = 100, and percentValue = 12 / 36
		// * 100, which rounds to 33. With packCount 0 the float division gives Infinity or NaN,
		// and Math.round turns NaN into 0.
		progressWidth = Math.round(progressBarWidth
			/ (LevelView.packCount * 9.0F) * completedLevels);
		percentValue = Math.round(completedLevels
			/ (LevelView.packCount * 9.0F) * 100);
		progressSourceWidth = Math.round(progressBarSource.width
			/ (LevelView.packCount * 9.0F) * completedLevels);
		// Collects the total number of counted levels and the star-weighted total over all five
		// buckets. The loop direction does not change the sums.
		for (int i = starCounts.length - 1; i >= 0; --i)
		{
			stars += starCounts[i];
			sum += (i + 1) * starCounts[i];
		}
		// The expression reduces to sum / stars, the mean rating. With counts {0, 0, 1, 2, 1},
		// stars is 4 and sum is 3 + 8 + 5 = 16, so the result is 16 / 20 * 5 = 4.0. The zero
		// branch avoids a 0/0 result when nothing was counted.
		if (stars != 0)
		{
			averageStars = sum / (stars * 5.0F) * 5.0F;
		}
		else
		{
			averageStars = 0;
		}
		rankName = rankForScore(averageStars);
	}
	
	/**
	 * Scans from the last rank downward and returns the first title whose minStars is at most
	 * stars, so with minimums listed in ascending order it picks the highest rank reached. With
	 * minimums 0, 2.5 and 4, a value of 3.2 gives the middle title. If no rank qualifies, it
	 * returns an empty string. It is static but needs rankLevels from loadConfig.
	 */
	public static String rankForScore(float stars)
	{
		String rankName = new String();
		for (int i = rankLevels.length - 1; i >= 0; --i)
		{
			if (stars >= rankLevels[i].minStars)
			{
				rankName = rankLevels[i].title;
				break;
			}
		}
		return rankName;
	}
	
	/**
	 * Paints the summary screen from the fields computeStats left behind. It recomputes nothing,
	 * so the figures stay as they were until computeStats runs again.
	 */
	public void drawScore(Canvas canvas)
	{
		BitmapCache.drawFiltered(canvas, scoresBackgroundRes, 0, 0,
				Screen.getScreenWidth(), Screen.getScreenHeight(), true);
		// Only the completed share is drawn. The destination width and the source width are both
		// cut to the same fraction, so the bar image is cropped rather than squeezed.
		BitmapCache.drawRegion(canvas, progressBarRes, progressBarX, progressBarY,
				progressWidth, progressBarHeight, progressBarSource.x, progressBarSource.y,
				progressSourceWidth, progressBarSource.height);
		canvas.drawText(percentValue + " %",
				percentX, percentY, percentPaint);
		// The overall rating bar uses LevelView's star images and bounds, not the star images read
		// by this class.
		BitmapCache.drawRegion(canvas, LevelView.emptyStarsImage, labelStartX, labelStartY,
				LevelView.starBarWidth, LevelView.starBarHeight, LevelView.emptyStarsBounds.x,
				LevelView.emptyStarsBounds.y, LevelView.emptyStarsBounds.width,
				LevelView.emptyStarsBounds.height);
		// The filled part is averageStars / 5 of both the bar width and the source width. With
		// starBarWidth 150 and an average of 4.0 it is 120 pixels. It is skipped at 0 so that no
		// empty region is requested.
		if (averageStars > 0)
		{
			BitmapCache.drawRegionFiltered(canvas, LevelView.filledStarsImage, labelStartX, labelStartY,
				Math.round(LevelView.starBarWidth
						/ 5.0F
					* averageStars), LevelView.starBarHeight,
					LevelView.filledStarsBounds.x,
					LevelView.filledStarsBounds.y,
					Math.round(LevelView.filledStarsBounds.width
						* averageStars
						/ 5),
					LevelView.filledStarsBounds.height, true);
		}
		canvas.drawText(clearedPacks + " / " + LevelView.packCount,
			slashX, slashY, scorePaint);
		canvas.drawText("" + rankName,
				rankNameX, rankNameY, labelPaint);
		// Total level slots, nine per pack. Each row shows count / residue and fills its star
		// image by that fraction.
		int residue = LevelView.packCount * 9;
		// One row per star rating, from five stars down to one.
		for (int i = starCounts.length, y = starStartY,
			levelY = levelStartY; i > 0; --i,
			y += rowHeight, levelY += rowHeight)
		{
			// Baselines sit 80% of the row height below each row's top. The " / total" text starts
			// at levelX.
			canvas.drawText(" / " + residue,
					levelX, (float) (rowHeight * 0.8) + levelY,
					levelPaint);
			// levelPaint is left-aligned, so subtracting the measured width makes the count end
			// exactly at levelX, just before " / total". For example, "12" followed by " / 36"
			// reads "12 / 36".
			canvas.drawText(starCounts[i - 1] + "",
				levelX - levelPaint.measureText("" + starCounts[i - 1]),
				levelY + (float) (rowHeight * 0.8),
				levelPaint);
			BitmapCache.drawRegion(canvas, emptyStarsRes, starX, y,
					starWidth, starHeight, emptyStarsRect.x,
					emptyStarsRect.y, emptyStarsRect.width, emptyStarsRect.height);
			// Integer arithmetic: with starWidth 180, a count of 12 and a residue of 36, the
			// filled width is 180 * 12 / 36 = 60. Multiplying before dividing keeps the fraction
			// from truncating to 0.
			BitmapCache.drawRegion(canvas, filledStarsRes, starX, y,
					starWidth * starCounts[i - 1] / residue, starHeight, filledStarsRect.x,
					filledStarsRect.y, filledStarsRect.width * starCounts[i - 1] / residue,
					filledStarsRect.height);
		}
		// Only the back, replay and menu buttons belong to this screen, matching the screen 8
		// branch of dispatchTouch.
		backButton.draw(canvas);
		replayButton.draw(canvas);
		menuButton.draw(canvas);
	}
	
	public void draw(Canvas canvas)
	{
		// Paints the pack screen for the pack index returned by MainScreen.getPack(): heading,
		// current rank, advice toward the next rank, nine level rows, the pack total and its star
		// bar, and the navigation buttons.
		BitmapCache.drawFiltered(canvas, ranksBackgroundRes, 0, 0,
				Screen.getScreenWidth(), Screen.getScreenHeight(), true);
		canvas.drawText(LevelView.packs[MainScreen.getPack()].description + "-"
				+ LevelView.packs[MainScreen.getPack()].subtitle,
			titleX, titleY, footerPaint);
		canvas.drawText("Your Current Rank is ",
			labelX, labelY, rankLabelPaint);
		// The rank title is placed one text size plus one scaled pixel below the label, so the two
		// lines do not overlap.
		canvas.drawText(LevelView.packs[MainScreen.getPack()].title,
			labelX, labelY + rankLabelSize + Screen.scaleHeight(1.0F), rankNamePaint);
		// The pack's title is looked up as a rank title, so i is the following rank, or the last
		// rank when the title is already last or matches none.
		int i = nextRankIndex(LevelView.packs[MainScreen.getPack()].title);
		// A pack rating below 5 shows the next rank and its star minimum. At 5 or above only the
		// retain message is shown.
		if (LevelView.packs[MainScreen.getPack()].rating < 5)
		{
			canvas.drawText("Get " + rankLevels[i].minStars + " stars to reach ",
				messageX, messageY,
				messagePaint);
			canvas.drawText(rankLevels[i].title,
				messageX, messageY + messageSize + Screen.scaleHeight(1.0F),
				rankNamePaint);
		}
		else
		{
			canvas.drawText("Well Done! play well to retain your rank",
				messageX, messageY,
				messagePaint);
		}
		int numberY, scoreY, barY;
		// Nine rows, each moved down by rowSpacing for the number, score and bar alike. Each
		// pack's tiles array needs at least nine entries here.
		for (i = 0, numberY = numberStartY, scoreY = scoreStartY,
			barY = barStartY; i < 9;
			++i, numberY += rowSpacing, scoreY += rowSpacing,
			barY += rowSpacing)
		{
			// Row labels are numbered from 1 while the tile index starts at 0.
			canvas.drawText((i + 1) + "", numberX, numberY,
					numberPaint);
			canvas.drawText(LevelView.packs[MainScreen.getPack()].tiles[i].score
				+ "", scoreX, scoreY, numberPaint);
			BitmapCache.drawRegion(canvas, LevelView.emptyStarsImage, barX, barY,
					LevelView.starBarWidth, LevelView.starBarHeight, LevelView.emptyStarsBounds.x,
					LevelView.emptyStarsBounds.y, LevelView.emptyStarsBounds.width,
					LevelView.emptyStarsBounds.height);
			// The bar share is rating / 5 of the full bar, so a rating of 2.5 fills half.
			int filtered = Math.round(LevelView.filledStarsBounds.width / 5.0F
					* LevelView.packs[MainScreen.getPack()].tiles[i].rating);
			// px is the on-screen filled width, rating * starBarWidth / 5. A result that rounds to
			// 0 is raised to 1, and only widths above 1 are drawn, so ratings too small to give
			// two pixels leave the bar empty. With starBarWidth 100, a rating of 0.01 gives 0,
			// then 1, and nothing is drawn; a rating of 2.5 gives 50.
			int px = Math.round(LevelView.packs[MainScreen.getPack()].tiles[i].rating * (LevelView.starBarWidth / 5.0F));
			if (px <= 0)
			{
				px = 1;
			}
			if (px > 1)
			{
				BitmapCache.drawRegionFiltered(canvas, LevelView.filledStarsImage, barX, barY,
					px, LevelView.starBarHeight,
					LevelView.filledStarsBounds.x,
					LevelView.filledStarsBounds.y,
					filtered, LevelView.filledStarsBounds.height, true);
			}
			// Each level button is drawn after its row's text and bar, so it appears on top of
			// them.
			levelButtons[i].draw(canvas);
		}
		// The pack total score is drawn with the same paint as the row scores.
		canvas.drawText(LevelView.packs[MainScreen.getPack()].score + "",
			countX, countY, numberPaint);
		BitmapCache.drawRegion(canvas, LevelView.emptyStarsImage, packStarsX, packStarsY,
				LevelView.starBarWidth, LevelView.starBarHeight, LevelView.emptyStarsBounds.x,
				LevelView.emptyStarsBounds.y, LevelView.emptyStarsBounds.width,
				LevelView.emptyStarsBounds.height);
		// The pack-wide bar follows the same width and minimum-width rule as the level rows, using
		// the pack rating instead of a tile rating.
		int filtered = Math.round(LevelView.filledStarsBounds.width / 5.0F
				* LevelView.packs[MainScreen.getPack()].rating);
		int px = Math.round(LevelView.packs[MainScreen.getPack()].rating * (LevelView.starBarWidth / 5.0F));
		if (px <= 0)
		{
			px = 1;
		}
		if (px > 1)
		{
			BitmapCache.drawRegionFiltered(canvas, LevelView.filledStarsImage, packStarsX,
				packStarsY, px, LevelView.starBarHeight,
				LevelView.filledStarsBounds.x, LevelView.filledStarsBounds.y,
				filtered, LevelView.filledStarsBounds.height, true);
		}
		homeButton.draw(canvas);
		packsButton.draw(canvas);
		// While the info panel is open its icon is drawn last, over everything else. dispatchTouch
		// also ignores this screen's buttons during that time.
		if (LevelSelectView.infoOpen)
		{
			LevelSelectView.drawIcon(canvas, LevelSelectView.unlockedIconRes);
		}
	}
	
	/**
	 * Releases the five resource ids that loadImages requested. Button images are not released
	 * here.
	 */
	public void unloadImages()
	{
		BitmapCache.recycleBitmap(scoresBackgroundRes);
		BitmapCache.recycleBitmap(ranksBackgroundRes);
		BitmapCache.recycleBitmap(progressBarRes);
		BitmapCache.recycleBitmap(emptyStarsRes);
		BitmapCache.recycleBitmap(filledStarsRes);
	}
	
	public void createButtons(Context context)
	{
		// Each listener receives this view, so clicks can act on the screen that owns the button.
		backButton = new MenuButton(context,
		backLayout.imageId, 0);
		backButton.setDestRect(backLayout.x,
		backLayout.y, backLayout.width,
		backLayout.height);
		backButton.setSelectable(true);
		backButton.setClickListener(new StatsBackListener(this));
		
		homeButton = new MenuButton(context,
				homeLayout.imageId, 0);
		homeButton.setDestRect(homeLayout.x,
				homeLayout.y, homeLayout.width,
				homeLayout.height);
		homeButton.setSelectable(true);
		homeButton.setClickListener(new QuietCloseListener(this));
		
		packsButton = new MenuButton(context,
				packsLayout.imageId, 0);
		packsButton.setDestRect(packsLayout.x,
				packsLayout.y, packsLayout.width,
				packsLayout.height);
		packsButton.setSelectable(true);
		packsButton.setClickListener(new RankPacksListener(this));
		
		menuButton = new MenuButton(context,
		menuLayout.imageId, 0);
		// The menu and replay layouts are converted to screen pixels at this point, so every
		// button rectangle ends up in screen coordinates.
		menuButton.setDestRect(Screen.scaleWidthRounded(
		menuLayout.x),
		Screen.scaleHeightRounded(
		menuLayout.y),
		Screen.scaleWidthRounded(
		menuLayout.width),
		Screen.scaleHeightRounded(
		menuLayout.height));
		menuButton.setSelectable(true);
		menuButton.setClickListener(new GuardedCloseListener(this));
		
		replayButton = new MenuButton(context,
		replayLayout.imageId, 0);
		replayButton.setDestRect(Screen.scaleWidthRounded(
		replayLayout.x),
		Screen.scaleHeightRounded(
		replayLayout.y),
		Screen.scaleWidthRounded(
		replayLayout.width),
		Screen.scaleHeightRounded(
		replayLayout.height));
		replayButton.setSelectable(true);
		replayButton.setClickListener(new GuardedPauseListener(this));
		
		// Level buttons stack from levelLayout.y in steps of rowSpacing, matching the rows in
		// draw. With y 200 and spacing 40, the last button (index 8) sits at 520. Each receives
		// its row index as the extra constructor argument.
		int buttonY = levelLayout.y;
		for (int i = 0; i < levelButtons.length; ++i, buttonY += rowSpacing)
		{
			levelButtons[i] = new MenuButton(context,
				levelLayout.imageId, 0,
				i);
			levelButtons[i].setDestRect(levelLayout.x, buttonY,
				levelLayout.width, levelLayout.height);
			levelButtons[i].setSelectable(true);
			levelButtons[i].setClickListener(
						new RankLevelListener(this));
		}
	}
	
	public void dispatchTouch(int x, int y, int event)
	{
		// Screen 3 routes touches to the home, packs and level buttons. Screen 8 routes them to the
		// back, menu and replay buttons.
		switch (Screen.getScreenId())
		{
		case 3:
			// While the info panel is open, screen 3 takes no touches at all.
			if (!LevelSelectView.infoOpen)
			{
				// Every button in the set receives the event, with no early exit when one of them
				// handles it.
				homeButton.handleTouch(x, y, event);
				packsButton.handleTouch(x, y, event);
				for (int i = 0; i < levelButtons.length; ++i)
				{
					levelButtons[i].handleTouch(x, y, event);
				}
			}
			break;
		case 8:
			// Any screen id other than 3 or 8 falls through the switch, so the touch is ignored.
			backButton.handleTouch(x, y, event);
			menuButton.handleTouch(x, y, event);
			replayButton.handleTouch(x, y, event);
			break;
		}
	}
	
	// Counts how many levels were finished with each rounded star rating (1 to 5).
	public static void countStarBuckets()
	{
		// This method only adds to starCounts. Calling it twice without clearStarCounts in between
		// doubles every count.
		for (int i = 0; i < LevelView.packCount; ++i)
		{
			for (int j = 0; j < LevelView.packs[i].levelCount; ++j)
			{
				// The rating is computed again for each comparison until one matches. A level
				// whose rating rounds to 0, or to anything outside 1 to 5, is not counted in any
				// bucket.
				if (Math.round(LevelView.computeStarRating(
					LevelView.packs[i].tiles[j].score,
					LevelView.packs[i].thresholds))
					== 5)
				{
					++starCounts[4];
				}
				else if (Math.round(LevelView.computeStarRating(
					LevelView.packs[i].tiles[j].score,
					LevelView.packs[i].thresholds))
					== 4)
				{
					++starCounts[3];
				}
				else if (Math.round(LevelView.computeStarRating(
					LevelView.packs[i].tiles[j].score,
					LevelView.packs[i].thresholds))
					== 3)
				{
					++starCounts[2];
				}
				else if (Math.round(LevelView.computeStarRating(
					LevelView.packs[i].tiles[j].score,
					LevelView.packs[i].thresholds))
					== 2)
				{
					++starCounts[1];
				}
				else if (Math.round(LevelView.computeStarRating(
					LevelView.packs[i].tiles[j].score,
					LevelView.packs[i].thresholds))
					== 1)
				{
					++starCounts[0];
				}
			}
		}
	}
}
