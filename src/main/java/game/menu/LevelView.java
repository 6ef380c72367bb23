package game.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A view used to display the list of level packs.
 */
public class LevelView
{
	//the width the pack icon is drawn at
	static int iconWidth;
	
	//the height the pack icon is drawn at
	static int iconHeight;
	
	//the image used as the background for the page
	int backgroundImage;
	
	//the x position of the header text
	int headerX;
	
	//the y position of the header text
	int headerY;

	//the ttf file of the font to use for the title label
	String titleFont;
	
	//the size in points to use for the title labels
	int titleSize;
	
	//the color used for the title labels
	Rgb titleColor;
	
	//the image drawn behind the high scores button
	ImageInfo scoresFrame;
	
	//the image information for the high scores button
	ImageInfo scoresButtonInfo;
	
	//the local shared preference file used to save high scores
	public static SharedPreferences scorePrefs;
	//the local shared preference file used to save pack lock information
	static SharedPreferences packLockPrefs;
	
	//the shared preference file editor used to modify the high score preferences
	static SharedPreferences.Editor scoreEditor;
	
	static SharedPreferences.Editor packLockEditor;

	//the amount of score the user has received in total
	static int totalScore;
	
	//the amount of medals the user has received in total
	static int totalStars;

	static int starBarWidth, starBarHeight;
	static int filledStarsImage;
	static int emptyStarsImage;
	static Bounds filledStarsBounds;
	static Bounds emptyStarsBounds;
	static Context appContext;
	MenuButton scoresButton;
	
	Paint titlePaint, subtitlePaint, captionPaint, footerPaint;
	String subtitleFont;
	int subtitleSize;
	Rgb subtitleColor;
	 
	String captionFont;
	int captionSize;
	Rgb captionColor;
	
	String footerFont;
	int footerSize;
	Rgb footerColor;
	
	int[] tileImages;
	int tileCount;
	int tileWidth;
	int tileHeight;
	static int lockImage;

	//the array of model objects used to know the order of the level packs, 
	//their positions, and the difficult level of each
	public static LevelData[] packs;
	
	//the number of level packs in the system
	public static int packCount;
	
	//a menu system to be used as a scroll menu for showing the level pack choices
	PackScroller scroller;

	/**
	 * Constructs the menu object to be used for drawing level packs.
	 * 
	 * @param context the activity information about the current application context
	 */
	public LevelView(Context context)
	{
		scroller = new PackScroller(context);
		
		titleColor = new Rgb();
		subtitleColor = new Rgb();
		captionColor = new Rgb();
		footerColor = new Rgb();
		
		scoresButtonInfo = new ImageInfo();
		scoresFrame = new ImageInfo();
		

		scorePrefs = context.getSharedPreferences("scorePref", Context.MODE_PRIVATE);
		packLockPrefs = context.getSharedPreferences("packLockPref", Context.MODE_PRIVATE);
		scoreEditor = scorePrefs.edit();
		packLockEditor = packLockPrefs.edit();
		
		filledStarsBounds = new Bounds();
		emptyStarsBounds = new Bounds();
		
		titlePaint = new Paint();
		subtitlePaint = new Paint();
		captionPaint = new Paint();
		footerPaint = new Paint();
		
		titlePaint.setAntiAlias(true);
		subtitlePaint.setAntiAlias(true);
		captionPaint.setAntiAlias(true);
		footerPaint.setAntiAlias(true);
		
		appContext = context;
	}
	

	/**
	 * Initializes the high scores button.
	 * 
	 * @param context the activity information about the current application context
	 */
	private void initScoresButton(Context context)
	{
		//initialize the button
		scoresButton = new MenuButton(context, scoresButtonInfo.imageId, 0);
		// The button takes its position and size from the layout data, so loadLayout must have
		// parsed them first.
		scoresButton.setDestRect(scoresButtonInfo.x, scoresButtonInfo.y, scoresButtonInfo.width, scoresButtonInfo.height);
		scoresButton.setSelectable(true);
		
		//add a click listener to the button
		scoresButton.setClickListener(new ScoresToggleListener(this));
	}
	
	/**
	 * Updates the overall difficulty score of a level pack.
	 * 
	 * @param packIndex the level pack to which the ranking will be applied
	 */
	public static void updatePackAverage(int packIndex)
	{
		float total = 0;
		int attempted = 0;
		
		//loop through and get each difficulty score
		for (int i = 0; i < packs[packIndex].tiles.length; i++)
		{
			//update the difficulty of each of the level pack's levels
			packs[packIndex].tiles[i].rating = LevelView.computeStarRating(packs[packIndex].tiles[i].score, packs[packIndex].thresholds);
			
			if (packs[packIndex].tiles[i].score > 0)
			{
				total += packs[packIndex].tiles[i].rating;
				attempted++;
			}
		}
		// If no level has a positive score the pack keeps its previous average rather than
		// dividing by zero.
		if (attempted != 0)
			//update the difficulty of the level pack
			packs[packIndex].rating = total / attempted;
	}


	/**
	 * Returns whether the user has cleared at least one pack.
	 * 
	 */
	public static boolean hasOnePackCleared()
	{
		if(ScoreView.clearedPacks >= 1)
			return true;
		return false;
	}
	
	/**
	 * Returns whether the user has cleared at least five packs.
	 * 
	 */
	public static boolean hasFivePacksCleared()
	{
		if(ScoreView.clearedPacks >= 5)
			return true;
		return false;
	}
	
	/**
	 * Returns whether the user has cleared at least ten packs.
	 * 
	 */
	public static boolean hasTenPacksCleared()
	{
		if(ScoreView.clearedPacks >= 10)
			return true;
		return false;
	}
	
	public static boolean hasFivePerfectLevels()
	{
		int count = 0;
		
		//count the levels that have a difficulty of 5
		for (int i = 0; i < packs.length; i++)
		{
			// The count runs across all packs, not per pack, and any rating of at least 5
			// qualifies.
			for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
			{
				if (packs[i].tiles[i2].rating >= 5)
				{
					count++;			
				}
				if (count >= 5)
					//return the results
					return true;
			}
		}
		//return the results
		return false;
		
	}
	
	public static boolean hasTenPerfectLevels()
	{
		int count = 0;
		
		for (int i = 0; i < packs.length; i++)
		{
			for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
			{
				if (packs[i].tiles[i2].rating >= 5)
				{
					count++;			
				}
				//if the user has at least 10 levels with a difficulty of 5 return true
				if (count >= 10)
					return true;
			}
		}
		//return the results
		return false;
		
	}
	
	public static boolean hasTwentyFivePerfectLevels()
	{
		int count = 0;
		
		//count the levels that have a difficulty of 5
		for (int i = 0; i < packs.length; i++)
		{

			for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
			{
				if(packs[i].tiles[i2].rating >= 5)
				{
					count++;			
				}
				//if the user has at least 25 levels with a difficulty of 5 return true
				if(count >= 25)
					return true;
			}
		}
		//return the results
		return false;		
	}
	
	/**
	 * Returns the sum total of score values attained by the user.
	 * 
	 */
	public static int getTotalScore()
	{
		return totalScore;
	}
	
	/**
	 * Returns the sum total of medals attained by the user.
	 * 
	 */
	public static int getTotalStars()
	{
		return totalStars;
	}
	
	/**
	 * Loads the number of failed attempts that the user has made on each level.
	 * 
	 */
	public static void loadLevelFailCounts()
	{
		for (int i = 0; i < packCount; i++)
		{
			// The tiles array is sized from the level count read from the pack file; this must
			// run after loadPackInfo has parsed packs.
			packs[i].tiles = new ItemState[packs[i].levelCount];
			for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
			{
				packs[i].tiles[i2] = new ItemState();
				// The key joins the two indexes with a separator, so pack 1 level 11 ("1_11") and
				// pack 11 level 1 ("11_1") stay apart.
				packs[i].tiles[i2].failCount = scorePrefs.getInt("LEVEL_FAILED_COUNT" + i + "_" + i2, 0);
			}
		}
	}

	/**
	 * Loads the saved lock state of each level pack and each of its levels.
	 * 
	 */
	public static void loadLockStates()
	{
		for (int i = 0; i < packCount; i++)
		{
			// When no lock state is saved, the pack's lockedByDefault flag from the file becomes its
			// locked state.
			packs[i].locked = packLockPrefs.getBoolean(GameView.getPackSetName() + "packLock" + i, packs[i].lockedByDefault);
			
			for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
			{
				// With nothing saved, level 0 defaults to unlocked and every later level to locked.
				if (i2 != 0)
					packs[i].tiles[i2].locked = packLockPrefs.getBoolean(GameView.getPackSetName() + "lockpack" + i + "level" + i2, true);
				else
					packs[i].tiles[i2].locked = packLockPrefs.getBoolean(GameView.getPackSetName() + "lockpack" + i + "level" + i2, false);
			}
		}
	}
	
	/**
	 * Loads a data file that contains information about each level pack.
	 * 
	 */
	public static void loadPackInfo()
	{
		String fileContent;
		
		//the list of items to be added to the menu
		String[] groupArray;
		
		String delims = "[~]";
		BufferedReader input;
		
		String fileName = "";
		
		try
		{
			//open the pack info file
			AssetManager assetManager = appContext.getAssets();
			
			final Resources res = appContext.getResources();
			
			InputStream is;
			
			// The default pack file is used unless the flag is set, in which case the file name is
			// built from the selected item's name.
			if (!LevelPack.isPackSetsEnabled())
				is = assetManager.open("packInfo.txt");
			else
				is = assetManager.open("packInfo_" + GameView.items[LevelPack.packSetItemIndex].getName() + ".txt");						

			//construct a buffered reader based on that file
			input = new BufferedReader(new InputStreamReader(is));


			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
			// The first non-blank, non-comment line gives the pack count; a file with no such line
			// leaves fileContent null and the call throws, which the catch below prints.
			packCount = Integer.parseInt(fileContent.split(delims)[0]);
			
			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
	
			groupArray = fileContent.split(delims);
			iconWidth = Screen.scaleWidthRounded(Integer.parseInt(groupArray[0]));
			iconHeight = Screen.scaleHeightRounded(Integer.parseInt(groupArray[1]));
			

			//initialize the pack array
			packs = new LevelData[packCount];
			//loop through the packs
			for (int i = 0; i < packs.length; i++)
			{
				do
				{
					fileContent = input.readLine();
				} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
		
				groupArray = fileContent.split(delims);
	
				packs[i] = new LevelData();
				
				//look up the image of the pack
				fileName = groupArray[0];
				// The resource name is the file name up to its first dot, so each entry must
				// contain a dot or substring throws.
				packs[i].iconImage = res.getIdentifier(fileName.substring(0, fileName.indexOf('.')), "drawable", appContext.getPackageName());
				
				packs[i].iconBounds.x = Integer.parseInt(groupArray[1]);
				packs[i].iconBounds.y = Integer.parseInt(groupArray[2]);
				packs[i].iconBounds.width = Integer.parseInt(groupArray[3]);
				packs[i].iconBounds.height = Integer.parseInt(groupArray[4]);
				
				packs[i].levelCount = Integer.parseInt(groupArray[5]);
				packs[i].difficulty = Integer.parseInt(groupArray[6]);
				
				packs[i].subtitle = new String(groupArray[7]);
				packs[i].description = new String(groupArray[8]);
				
				
				//declare a variable to track the current position in the line
				int offset = 9;
				
				//initialize the array for values needed for advancing the difficulty level
				packs[i].thresholds = new int[4];
				
				//loop through and get all of the rank thresholds
				for (int i2 = 0; i2 < packs[i].thresholds.length; i2++)
				{
					packs[i].thresholds[i2] = Integer.parseInt(groupArray[offset]);
					offset++;
				}
				
				// Boolean.parseBoolean yields false for any text other than "true" regardless of
				// case, so a misspelled flag reads as false.
				packs[i].lockedByDefault = Boolean.parseBoolean(groupArray[offset]);
				offset++;
				
				if (packs[i].lockedByDefault)
				{
					packs[i].lockMessage = groupArray[offset];
				}
				
			}
			input.close();
		}
		//an exception will be thrown if the pack info file is missing or malformed
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Order matters: fail counts create the tiles arrays, progress fills counts and ratings
		// into them, lock states read the tiles, and totals need both ratings and lock flags.
		// These run even when parsing threw, so packs must already hold usable entries.
		loadLevelFailCounts();
		loadProgress();
		loadLockStates();
		computeTotals();
	}

	/**
	 * Loads a saved score from local storage.
	 * 
	 */
	public static void loadProgress()
	{
		for (int i = 0; i < packs.length; i++)
		{
			//loop through and get each difficulty score
			for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
			{
				packs[i].tiles[i2].score = scorePrefs.getInt(GameView.getPackSetName() + "pack" + i + "level" + i2, 0);
				
			}
			packs[i].score = sumLevelScores(packs[i].tiles);
			
			updatePackAverage(i);
			packs[i].title = ScoreView.rankForScore(packs[i].rating);
		}
		for (int i = 0; i < packs.length; i++)
		{
			//mark the pack as cleared once its last level has been reached and scored
			for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
			{
				if (packs[i].tiles[i2].locked)
					break;
				else if (i2 == packs[i].tiles.length - 1 && packs[i].tiles[i2].score > 0)
					packs[i].cleared = true;
			}		
		}
	}

	/**
	 * Sums up the score and medals of the level packs up to the first locked pack.
	 * 
	 */
	public static void computeTotals()
	{
		int score = 0;
		int stars = 0;
		
		// Totals stop at the first locked pack, so packs after it add nothing even if they are
		// unlocked.
		for (int i = 0; i < packs.length && !packs[i].locked; i++)
		{
			score += packs[i].score;
			for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
			{
				// Each level's rating is truncated to a whole number before adding, so a 3.9 adds
				// 3.
				stars += (int) packs[i].tiles[i2].rating;
			}
		}
		totalScore = score;
		totalStars = stars;
	}

	/**
	 * Unlocks the level following the current level of the current level pack.
	 * 
	 */
	public static void unlockNextLevel()
	{
		// The level index is 0-based, so every level before the pack's last one (levelCount, from the
		// pack file) has a following level to unlock.
		if (MainScreen.getLevel() < packs[MainScreen.getPack()].levelCount - 1)
		{
			packLockEditor.putBoolean(GameView.getPackSetName() + "lockpack" + MainScreen.getPack() + "level" + (MainScreen.getLevel() + 1), false);
			packLockEditor.commit();
		}
		if (MainScreen.getLevel() < packs[MainScreen.getPack()].levelCount - 1)
		{
			// The following level is unlocked in memory too, matching the stored false.
			packs[MainScreen.getPack()].tiles[MainScreen.getLevel() + 1].locked = false;
		}
	}
	/**
	 * Saves the user's score for a particular level.
	 * 
	 * @param score the score to save for the stage
	 */
	public static void saveLevelScore(int score)
	{
		boolean higherIsBetter = true;
		
		// Descending thresholds mean a lower score is better, so higherIsBetter is false and the comparison
		// against the saved score is inverted below.
		if (packs[MainScreen.getPack()].thresholds.length > 1 && packs[MainScreen.getPack()].thresholds[0] > packs[MainScreen.getPack()].thresholds[packs[MainScreen.getPack()].thresholds.length - 1])
			higherIsBetter = false;
		
		LevelSelectView.setScore(score);
		
		//if the score is better than any previous score, save it
		if (higherIsBetter == true && score > scorePrefs.getInt(GameView.getPackSetName() + "pack" + MainScreen.getPack() + "level" + MainScreen.getLevel(), 0))
		{
			packs[MainScreen.getPack()].tiles[MainScreen.getLevel()].score = score;
			packs[MainScreen.getPack()].score = sumLevelScores(packs[MainScreen.getPack()].tiles);
			
			//store the new high score
			scoreEditor.putInt(GameView.getPackSetName() + "pack" + MainScreen.getPack() + "level" + MainScreen.getLevel(), score);
			
			//commit the changes
			scoreEditor.commit();
		}
		else if (higherIsBetter == false && (scorePrefs.getInt(GameView.getPackSetName() + "pack" + MainScreen.getPack() + "level" + MainScreen.getLevel(), 0) == 0 || score < scorePrefs.getInt(GameView.getPackSetName() + "pack" + MainScreen.getPack() + "level" + MainScreen.getLevel(), 0)))
		{
			packs[MainScreen.getPack()].tiles[MainScreen.getLevel()].score = score;
			packs[MainScreen.getPack()].score = sumLevelScores(packs[MainScreen.getPack()].tiles);
			
			//store the new high score
			scoreEditor.putInt(GameView.getPackSetName() + "pack" + MainScreen.getPack() + "level" + MainScreen.getLevel(), score);
			//commit the changes
			scoreEditor.commit();
		}
		
		// Reloading recomputes ratings, pack averages, ranks and visibility from the stored
		// scores, so it must run after the commit; totals depend on those ratings and follow.
		loadProgress();
		computeTotals();
		// The pack menu is refreshed last so it shows the recomputed totals.
		MainScreen.levelView.refreshLayout();
	}
	
	/**
	 * Loads data for the current level pack.
	 * 
	 * @param input the reader from which the layout data is read
	 * @param context an info object associated with the context of the application
	 */
	public void loadLayout(BufferedReader input, Context context)
	{
		String fileContent;
		
		//the list of items to be added to the menu
		String[] groupArray;
		
		String delims = "[~]";
		
		String fileName;
		int offset;
		
		
		try
		{
			final Resources res = context.getResources();
			
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));

			// Each layout record is one line of fields separated by "~"; records must appear in
			// this fixed order, and the first blank-skipping read that reaches end of file leaves
			// fileContent null and aborts the remaining reads.
			groupArray = fileContent.split(delims);
			fileName = groupArray[0];
			backgroundImage = res.getIdentifier(fileName.substring(0, fileName.indexOf('.')), "drawable", context.getPackageName());
			

			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
	
			groupArray = fileContent.split(delims);
			headerX = Screen.scaleWidthRounded(Integer.parseInt(groupArray[0]));
			headerY = Screen.scaleHeightRounded(Integer.parseInt(groupArray[1]));


			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
	
			groupArray = fileContent.split(delims);
			titleFont = groupArray[0];
			titleSize = Integer.parseInt(groupArray[1]);
			
			titleColor.red = Integer.parseInt(groupArray[2]);
			titleColor.green = Integer.parseInt(groupArray[3]);
			titleColor.blue = Integer.parseInt(groupArray[4]);


			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
			
			groupArray = fileContent.split(delims);
			fileName = groupArray[0];
			scoresFrame.imageId = res.getIdentifier(fileName.substring(0, fileName.indexOf('.')), "drawable", context.getPackageName());
			scoresFrame.x = Screen.scaleWidthRounded(Integer.parseInt(groupArray[1]));
			scoresFrame.y = Screen.scaleHeightRounded(Integer.parseInt(groupArray[2]));
			scoresFrame.width = Screen.scaleWidthRounded(Integer.parseInt(groupArray[3]));
			scoresFrame.height = Screen.scaleHeightRounded(Integer.parseInt(groupArray[4]));


			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
			
			groupArray = fileContent.split(delims);
			fileName = groupArray[0];
			scoresButtonInfo.imageId = res.getIdentifier(fileName.substring(0, fileName.indexOf('.')), "drawable", context.getPackageName());
			scoresButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(groupArray[1]));
			scoresButtonInfo.y = Screen.scaleHeightRounded(Integer.parseInt(groupArray[2]));
			scoresButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(groupArray[3]));
			scoresButtonInfo.height = Screen.scaleHeightRounded(Integer.parseInt(groupArray[4]));


			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
			
			groupArray = fileContent.split(delims);
			
			//declare a variable to track the current position in the line
			offset = 0;
			
			starBarWidth = Screen.scaleWidthRounded(Integer.parseInt(groupArray[offset]));
			offset++;
			
			starBarHeight = Screen.scaleHeightRounded(Integer.parseInt(groupArray[offset]));
			offset++;
			
			fileName = groupArray[offset];
			filledStarsImage = res.getIdentifier(fileName.substring(0, fileName.indexOf('.')), "drawable", context.getPackageName());
			offset++;
			
			// The star bar source rectangles are stored unscaled, unlike the bar size just above.
			filledStarsBounds.x = Integer.parseInt(groupArray[offset]);
			offset++;
			
			filledStarsBounds.y = Integer.parseInt(groupArray[offset]);
			offset++;
			
			filledStarsBounds.width = Integer.parseInt(groupArray[offset]);
			offset++;
			
			filledStarsBounds.height = Integer.parseInt(groupArray[offset]);
			offset++;
			

			fileName = groupArray[offset];
			emptyStarsImage = res.getIdentifier(fileName.substring(0, fileName.indexOf('.')), "drawable", context.getPackageName());
			offset++;
			
			emptyStarsBounds.x = Integer.parseInt(groupArray[offset]);
			offset++;
			
			emptyStarsBounds.y = Integer.parseInt(groupArray[offset]);
			offset++;
			
			emptyStarsBounds.width = Integer.parseInt(groupArray[offset]);
			offset++;
			
			emptyStarsBounds.height = Integer.parseInt(groupArray[offset]);
			offset++;
			
			
			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
			
			groupArray = fileContent.split(delims);
			
			//declare a variable to track the current position in the line
			offset = 0;
			
			tileCount = Integer.parseInt(groupArray[offset]);
			offset++;
			
			scroller.originX = Screen.scaleWidthRounded(Integer.parseInt(groupArray[offset]));
			offset++;
			
			scroller.originY = Screen.scaleHeightRounded(Integer.parseInt(groupArray[offset]));
			offset++;
			scroller.reset();

			
			tileWidth = Screen.scaleWidthRounded(Integer.parseInt(groupArray[offset]));
			offset++;
			
			tileHeight = Screen.scaleHeightRounded(Integer.parseInt(groupArray[offset]));
			

			//initialize the tile image array
			tileImages = new int[tileCount];
			
			//loop through the tile images
			for (int i = 0; i < tileImages.length; i++)
			{
				do
				{
					fileContent = input.readLine();
				} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
		
				groupArray = fileContent.split(delims);
	
				fileName = groupArray[0];
				tileImages[i] = res.getIdentifier(fileName.substring(0, fileName.indexOf('.')), "drawable", context.getPackageName());
			}
			


			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
			
			groupArray = fileContent.split(delims);
			fileName = groupArray[0];
			lockImage = res.getIdentifier(fileName.substring(0, fileName.indexOf('.')), "drawable", context.getPackageName());
			

			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
			
			groupArray = fileContent.split(delims);
			scroller.descriptionY = Screen.scaleHeightRounded(Integer.parseInt(groupArray[0]));
			scroller.subtitleY = Screen.scaleHeightRounded(Integer.parseInt(groupArray[1]));
			

			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
			
			groupArray = fileContent.split(delims);
			scroller.titleY = Screen.scaleHeightRounded(Integer.parseInt(groupArray[0]));
			scroller.starBarY = Screen.scaleHeightRounded(Integer.parseInt(groupArray[1]));
			
			
			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
			
			groupArray = fileContent.split(delims);
			scroller.scoreY = Screen.scaleHeightRounded(Integer.parseInt(groupArray[0]));
			
			
			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
			
			groupArray = fileContent.split(delims);
			scroller.iconOffsetX = Screen.scaleWidthRounded(Integer.parseInt(groupArray[0]));
			scroller.iconOffsetY = Screen.scaleHeightRounded(Integer.parseInt(groupArray[1]));
			
			
			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
	
			groupArray = fileContent.split(delims);
			subtitleFont = groupArray[0];
			subtitleSize = Integer.parseInt(groupArray[1]);
			
			subtitleColor.red = Integer.parseInt(groupArray[2]);
			subtitleColor.green = Integer.parseInt(groupArray[3]);
			subtitleColor.blue = Integer.parseInt(groupArray[4]);
			
			
			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
	
			groupArray = fileContent.split(delims);
			captionFont = groupArray[0];
			captionSize = Integer.parseInt(groupArray[1]);
			
			captionColor.red = Integer.parseInt(groupArray[2]);
			captionColor.green = Integer.parseInt(groupArray[3]);
			captionColor.blue = Integer.parseInt(groupArray[4]);

			
			//skip blank lines and comment lines
			do
			{
				fileContent = input.readLine();
			} while (fileContent != null && (fileContent.trim().length() == 0 || fileContent.startsWith("//")));
	
			groupArray = fileContent.split(delims);
			footerFont = groupArray[0];
			footerSize = Integer.parseInt(groupArray[1]);
			
			footerColor.red = Integer.parseInt(groupArray[2]);
			footerColor.green = Integer.parseInt(groupArray[3]);
			footerColor.blue = Integer.parseInt(groupArray[4]);
			
			// Paints and the scores button are built only when every record parsed; an exception before
			// this leaves them uninitialised.
			initPaints(context);						

			initScoresButton(context);
		}
		//an exception will be thrown if the layout data is missing or malformed
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public void initPaints(Context context) 
	{
		titlePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), titleFont));
		titlePaint.setColor(Color.rgb(titleColor.red, titleColor.green, titleColor.blue));
		titlePaint.setTextSize(Screen.scaleWidthRounded(titleSize));
		titlePaint.setTextAlign(Align.CENTER);
		titlePaint.setShadowLayer(Screen.scaleWidth(1.0f), Screen.scaleWidth(1.0f), Screen.scaleHeight(1.0f), Color.BLACK);

		subtitlePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), subtitleFont));
		subtitlePaint.setColor(Color.rgb(subtitleColor.red, subtitleColor.green, subtitleColor.blue));
		subtitlePaint.setTextSize(Screen.scaleWidthRounded(subtitleSize));
		subtitlePaint.setTextAlign(Align.CENTER);
		subtitlePaint.setShadowLayer(Screen.scaleWidth(0.25f), Screen.scaleWidth(0.25f), Screen.scaleWidth(0.25f), Color.BLACK);

		captionPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), captionFont));
		captionPaint.setColor(Color.rgb(captionColor.red, captionColor.green, captionColor.blue));
		captionPaint.setTextAlign(Align.CENTER);
		captionPaint.setTextSize(Screen.scaleWidthRounded(captionSize));

		footerPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), footerFont));
		footerPaint.setColor(Color.rgb(footerColor.red, footerColor.green, footerColor.blue));
		footerPaint.setTextSize(Screen.scaleWidthRounded(footerSize));
		footerPaint.setTextAlign(Align.CENTER);
		footerPaint.setShadowLayer(Screen.scaleWidth(0.4f), Screen.scaleWidth(0.4f), Screen.scaleWidth(0.4f), Color.BLACK);
	}

	/**
	 * Sums up the total level scores for a particular level pack.
	 * 
	 * @param items the tile items to be used for the score value
	 */
	public static int sumLevelScores(ItemState[] items)
	{
		//declare a variable to hold the running total
		int total = 0;

		//add up the score of each item
		for (int i = 0; i < items.length; i++)
		{
			total += items[i].score;
		}
		
		return total;
	}

	/**
	 * Determines the rank of a particular level and set of rules.
	 * 
	 * @param score the score to be translated
	 * @param ranks the refinement layout to be used
	 */
	public static float computeStarRating(int score, int[] ranks)
	{
		//declare a variable to track the top rank to be used
		int passed = 0;
		// A thresholds array whose first value is larger than its last is read as descending,
		// meaning a lower score is better; arrays of length 0 or 1 always count as ascending.
		boolean descending = ranks.length > 1 && ranks[0] > ranks[ranks.length - 1];
		
		//declare a variable to store the current difficulty rank to be used
		float rating = 0;
		
		// A score of zero or less means the level was never scored, so it rates 0 before the
		// thresholds are examined.
		if (score <= 0)
			return 0;
		
		if (!descending)
		{
			//loop through and see how many of the reward rules are satisfied
			for (int i = 0; i < ranks.length; i++)
			{
				//if the current score is greater than the current rank the increase the count by 1
				if (score > ranks[i])
				{
					passed++;
				}
			}
			//if four or more rules are satisfied then return category 5
			
			if (passed >= 4)
			{
				return 5;
			}
			else if (passed <= 0)
			{
				//if the score for the level is greater than 0 then return category 1
				if (score > 0)
					return 1;
				
				return 0;
			}
			else
			{
				// The fraction is integer division, so it truncates and is 0 whenever the score
				// lies below the next threshold; for thresholds {10,20,30,40} and score 25, passed
				// is 2, giving 2 + 1 + (25 - 20) / (30 - 20) = 3.
				rating = passed + 1 + ((score - ranks[passed - 1]) /
										(ranks[passed] - ranks[passed - 1]));
			}
		}
		else
		{
			//loop through and see how many of the reward rules are satisfied
			for (int i = 0; i < ranks.length; i++)
			{
				//if the current score is less than the current rank the increase the count by 1
				if (score < ranks[i])
				{
					passed++;
				}
			}
			//if four or more rules are satisfied then return category 5
			
			if (passed >= 4)
			{
				return 5;
			}
			else if (passed <= 0)
			{
				//if the score for the level is greater than 0 then return category 1
				if (score > 0)
					return 1;
				
				return 0;
			}
			else
			{
				// Same arithmetic as the ascending branch, applied to the descending thresholds;
				// the integer fraction again truncates.
				rating = passed + 1 + ((score - ranks[passed - 1]) /
										(ranks[passed] - ranks[passed - 1]));
			}
		}
		
		return rating;
	}

	/**
	 * Holds a color read from the layout data.
	 */
	private class Rgb
	{
		int red;
		int green;
		int blue;
	}

	/**
	 * Unlocks the specified level pack and saves the change.
	 * 
	 * @param packIndex the index of the level pack to be enabled
	 */
	public static void unlockPack(int packIndex)
	{
		// Nothing is written and the info flag stays unchanged when the pack is already unlocked.
		if (packs[packIndex].locked)
		{
			packLockEditor.putBoolean(GameView.getPackSetName() + "packLock" + packIndex, false);
			packLockEditor.commit();
			packs[packIndex].locked = false;
			
			LevelSelectView.infoOpen = true;
		}
	}
	
	/**
	 * Determines if the user has attained a category 5 medal in every level of a 
	 * cleared level pack.
	 * 
	 */
	public static boolean isPackFullyFiveStar()
	{
		
		//loop through and get each difficulty score
		for (int i = 0; i < packs.length; i++)
		{
			if (packs[i].cleared)
			{
				int attempted = 0;
				for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
				{
					// The scan stops at the first level below the required rating, so attempted
					// reaches the level count only when every level qualifies; a cleared pack with
					// no levels passes.
					if (packs[i].tiles[i2].rating >= 5)
					{
						attempted++;
					}
					else
						break;
				}
				if (attempted >= packs[i].tiles.length)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Determines if the user has attained at least a category 4 medal in every 
	 * level of a cleared level pack.
	 * 
	 */
	public static boolean isPackFullyFourStar()
	{
		for (int i = 0; i < packs.length; i++)
		{
			if (packs[i].cleared)
			{
				int attempted = 0;
				for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
				{
					if (packs[i].tiles[i2].rating >= 4)
					{
						attempted++;
					}
					else
						break;
				}
				if (attempted >= packs[i].tiles.length)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Determines if the user has attained at least a category 3 medal in every 
	 * level of a cleared level pack.
	 * 
	 */
	public static boolean isPackFullyThreeStar()
	{
		for (int i = 0; i < packs.length; i++)
		{
			if (packs[i].cleared)
			{
				int attempted = 0;
				for (int i2 = 0; i2 < packs[i].tiles.length; i2++)
				{
					if (packs[i].tiles[i2].rating >= 3)
					{
						attempted++;
					}
					else
						break;
				}
				if (attempted >= packs[i].tiles.length)
					return true;
			}
		}
		return false;
	}
	
	private boolean isBonusUnlocked() 
	{
		// The bonus frame and its scores button are drawn and take touches only once at least two levels
		// are completed.
		return ScoreView.completedLevels >= 2;
	}
	
	public void recycleImages()
	{
		// Unloading covers the images that loadImages preloads; the background is loaded
		// separately there and is not unloaded here.
		BitmapCache.recycleBitmap(filledStarsImage);
		BitmapCache.recycleBitmap(emptyStarsImage);
		BitmapCache.recycleBitmap(scoresFrame.imageId);
		for (int i = 0; i < tileCount; i++)
		{
			BitmapCache.recycleBitmap(tileImages[i]);
		}
		for (int i = 0; i < packs.length; i++)
		{
			BitmapCache.recycleBitmap(packs[i].iconImage);
		}
		BitmapCache.recycleBitmap(lockImage);
	}
	
	public void loadImages()
	{
		BitmapCache.loadBitmap(backgroundImage);
		BitmapCache.preload(filledStarsImage);
		BitmapCache.preload(emptyStarsImage);
		BitmapCache.preload(scoresFrame.imageId);
		for (int i = 0; i < tileCount; i++)
		{
			// Tiles are cached already scaled to the layout's tile size, so tileWidth and
			// tileHeight must be set before this call.
			BitmapCache.preloadScaled(tileImages[i], tileWidth, tileHeight);
		}
		for (int i = 0; i < packs.length; i++)
		{
			BitmapCache.preload(packs[i].iconImage);
		}
		BitmapCache.preload(lockImage);
	}

	
	/**
	 * Resets the scroll menu of the level view.
	 * 
	 */
	public void refreshLayout()
	{
		scroller.reset();
	}

	
	/**
	 * Draws the background, the bonus button and the level pack menu.
	 * 
	 * @param canvas an info object associated with the canvas to be used for drawing
	 */
	public void draw(Canvas canvas)
	{
		BitmapCache.drawFiltered(canvas, backgroundImage, 0, 0, Screen.getScreenWidth(), Screen.getScreenHeight(), false);

		if (isBonusUnlocked())
		{
			BitmapCache.drawFiltered(canvas, scoresFrame.imageId, scoresFrame.x, scoresFrame.y, scoresFrame.width, scoresFrame.height, true);
			scoresButton.draw(canvas);
		}
		scroller.draw(canvas, this);
	}
	
	/**
	 * Calculates whether a touch input is intended for one of the menu's sub components.
	 * 
	 * @param x the x-coordinate of the touch input
	 * @param y the y-coordinate of the touch input
	 * @param action the action of the touch input
	 */
	public void handleTouch(float x, float y, int action)
	{
		// The scroll menu always receives the touch; the scores button receives it only when
		// unlocked, matching what draw shows.
		scroller.handleTouch((int)x, (int)y, action, tileWidth, tileHeight);

		if (isBonusUnlocked())
		{
			scoresButton.handleTouch((int)x, (int)y, action);
		}
	}

	/**
	 * Determines whether a touch input would be used for scrolling.
	 * 
	 * @param event an info object associated with the touch input
	 */
	public void onTouchEvent(MotionEvent event) 
	{
		scroller.onTouchEvent(event);
	}
	
}
