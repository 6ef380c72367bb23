package game.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.BufferedReader;

/**
 * Settings panel that grows upward from a one-pixel strip, then animates its option icons open or
 * shut. Most state is static, so only one panel exists at a time.
 */
public class GameView implements GameScreen
{
	public static LevelPack[] items;
	
	int backgroundId;	
	int panelX;
	int panelTop;
	int panelMaxSize,panelMaxY,currentY,baseY;
	int currentSize;
	int[] itemXs;
	int[] itemSizes;
	boolean itemsAnimating;
	
	MenuButton closeButton;
	static MenuButton[] buttons;
	static int itemCount;
		
	static boolean expanding,collapsing;
	static boolean opened;
	boolean expanded;
		
	ImageInfo imageSpec = new ImageInfo();	
	
	Bounds boundsA = new Bounds();
	Bounds boundsB = new Bounds();	
	
	static int startX;	
	static int startY;
		
	
	/**
	 * Stores the toggle at index LevelPack.ALIGN_CENTER_TEXT under the same preference key
	 * onItemClicked uses, so both paths read back the same value.
	 */
	public static void saveToggle(boolean checked)
	{
		LevelView.scoreEditor.putBoolean("SETTING_BOOLEAN_BTN_VALUE"+LevelPack.ALIGN_CENTER_TEXT,checked);
		LevelView.scoreEditor.commit();
		
		items[LevelPack.ALIGN_CENTER_TEXT].completed = checked;
	}
	
	public static boolean isOpened()
	{
		return opened;
	}
	public static boolean isCurrentChecked()
	{
		return items[LevelPack.ALIGN_CENTER_TEXT].completed;
	}
	/**
	 * Returns the name only for a type 1 item at index ALIGN_LEFT_TEXT while the unlocked flag is
	 * set; in every other case it returns an empty string.
	 */
	public static String getCurrentLabel()
	{
		
		if(LevelPack.ALIGN_LEFT_TEXT < items.length && LevelPack.isUnlockedFlag())
		{
			if(items[LevelPack.ALIGN_LEFT_TEXT].bestScore == 1)
				return items[LevelPack.ALIGN_LEFT_TEXT].getName();
		}
		return "";
		
	}
	
	@Override
	public void pause() {
		BitmapCache.recycleBitmap(backgroundId);
		for(int i=0;i<items.length;i++)
		{
			BitmapCache.recycleBitmap(items[i].rank);
		}
	}
	@Override
	public void draw(Canvas canvas, long deltaTime) {
		
		if(expanding)
		{
			// Clamps at panelMaxSize so the panel never overshoots. Reaching the full height is
			// the only place where expanded becomes true.
			if(currentSize + Screen.scaleHeightTruncated(deltaTime) > panelMaxSize)
			{
				currentSize = panelMaxSize;
				currentY = baseY;
				expanded = true;
			}
			else
			{
				currentSize += Screen.scaleHeightTruncated(deltaTime);
				// The top edge moves up while the height grows, so the bottom edge stays at baseY
				// + panelMaxSize.
				currentY = baseY + (panelMaxSize - currentSize);
			}			
		}
		else if(collapsing && !itemsAnimating && opened)
		{
			if(currentSize - Screen.scaleHeightTruncated(deltaTime) < 1)
			{
				currentSize = 1;
				opened = false;				
			}
			else
			{
				currentSize -= Screen.scaleHeightTruncated(deltaTime);
			}
			
			currentY = baseY + (panelMaxSize - currentSize);
			expanded = false;
		}
		
		// Icons grow only after the panel is fully expanded.
		if(expanded  && expanding)
		{
			for(int i=0;i<items.length;i++)
			{	           
	            // Crops the source height in proportion to the icon's growth and anchors it at the
	            // bottom. For example, with size 50 of a full size 100 and a source length 40, it draws the
	            // lower 20 pixels.
	            int scaledH = (itemSizes[i] * items[i].parInput)/items[i].minScoreInput;	           
	            int scaledY = (items[i].lives + items[i].parInput) - scaledH;
	            if(itemSizes[i] > 1)
	            	BitmapCache.drawRegionFiltered(canvas,items[i].rank,items[i].iconX,items[i].iconY,itemSizes[i], 
							items[i].starCountInput,scaledY,items[i].bestScoreInput,scaledH,items[i].timeLimitInput,true);
	            // Icons change at half the panel's rate, because each step uses deltaTime/2.
	            if(itemSizes[i] + Screen.scaleWidthRounded(deltaTime/2) > items[i].minScoreInput)
	            	itemSizes[i] = items[i].minScoreInput;
	            else
	            	itemSizes[i] +=	Screen.scaleWidthRounded(deltaTime/2);            
	            
			}
			itemsAnimating = true;
		}
		else if(collapsing)
		{
			for(int i=0;i<items.length;i++)
			{	           
	            int scaledH = (itemSizes[i] * items[i].parInput)/items[i].minScoreInput;	           
	            int scaledY = (items[i].lives + items[i].parInput) - scaledH;
	            if(itemSizes[i] > 1)
	            	BitmapCache.drawRegion(canvas,items[i].rank,items[i].iconX,items[i].iconY,itemSizes[i], 
							items[i].starCountInput,scaledY,items[i].bestScoreInput,scaledH,items[i].timeLimitInput);
	            if(itemSizes[i] - Screen.scaleWidthRounded(deltaTime/2) < 1)
	            {
	            	itemSizes[i] = 1;
	            	// Any icon reaching 1 clears itemsAnimating, so the panel can start collapsing
	            	// in the same frame.
	            	itemsAnimating = false;
	            }
	            else
	            	itemSizes[i] -=	Screen.scaleWidthRounded(deltaTime/2);            
	            
			}
		}
		
		// Source height scales with currentSize. panelMaxSize must be non-zero, or this divides by
		// zero.
		int panelH = (currentSize * boundsB.height )/panelMaxSize;
		
		// At size 1 the panel counts as closed and nothing is drawn.
		if(currentSize > 1)
			BitmapCache.drawRegionFiltered(canvas, backgroundId, panelX, currentY,
				panelTop, currentSize, boundsB.x,
				boundsB.y, boundsB.width, panelH,true);
		
		
		if(expanded)
		{
			for(int i=0;i<buttons.length;i++)
			{
				buttons[i].draw(canvas);
				if(items[i].bestScore == 0 && !items[i].completed)
		        	BitmapCache.drawRegionFiltered(canvas,LevelPack.lastUnlocked,
		        			items[i].maxScore,items[i].minScore,startX,startY,LevelPack.packIndex,
		        			LevelPack.levelIndex,LevelPack.starCount,LevelPack.totalLevels,true);
			}
		}
		closeButton.draw(canvas);
	}
	@Override
	public void resume() {
		BitmapCache.preload(backgroundId);
		for(int i=0;i<items.length;i++)
		{
			BitmapCache.preload(items[i].rank);
		}
	}
	/**
	 * Requires readState to have run first, because it sets itemCount, items and startX.
	 */
	@Override
	public void load(Context context) 
	{
		itemXs = new int[itemCount];
		itemSizes = new int[itemCount];
        for(int i=0;i<itemXs.length;i++)
        	itemXs[i] = items[i].maxScore + startX - Screen.scaleWidthRounded(10);
        reset();
	}
	
	@Override
	public void reset() {
		
		// A size of 1 rather than 0 is the closed state; every shrink step clamps to 1.
		currentSize = 1;
		currentY = panelMaxY;
		baseY = currentY;
		expanded = false;
		for(int i=0;i<itemXs.length;i++)
        	itemSizes[i] = 1;
		expanding = false;
		collapsing = false;
		opened = false;
    }

	@Override
	public void onTouch(int x, int y, int action) {
		// Menu touch types: 6 (the value of ACTION_POINTER_UP) is a press, 5 a release, so the close
		// button fires on the press of an ordinary tap.
		if(action == MotionEvent.ACTION_POINTER_UP)
		{
			closeButton.handleTouch(x,y,MotionEvent.ACTION_POINTER_DOWN);
		}
		if(expanded)
		{
			for(int i=0;i<buttons.length;i++)
			{
				buttons[i].handleTouch(x,y,action);
			}
		}
	}
	
	/**
	 * getBestScore selects the behaviour: 0 is an on/off toggle kept in preferences, and 1 opens a
	 * single-choice dialog.
	 */
	public void onItemClicked(int which, Context context)
    {    	
    	switch(items[which].getBestScore())
    	{    	
    	case 0:
    		if(items[which].isCompleted())
    		{
    			
    			LevelView.scoreEditor.putBoolean("SETTING_BOOLEAN_BTN_VALUE"+which,false);
    			LevelView.scoreEditor.commit();

    			items[which].setCompleted(false);
    			
    		}
    		else
    		{
       			
    			LevelView.scoreEditor.putBoolean("SETTING_BOOLEAN_BTN_VALUE"+which,true);
    			LevelView.scoreEditor.commit();
    			
    			items[which].setCompleted(true);
    			
    		}
    		break;
    		case 1:
    			
    			Dialog dialog = createChoiceDialog(items[which].names,context,which);
    			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			    	  WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		
    			// The null check comes after getWindow() has already been called on the dialog.
    			if(dialog != null)
    			   dialog.show(); 
    			
    			break;
    	}
    }
	public static Dialog createChoiceDialog(String[] items3, Context context, final int which)
    {
 
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle(items[which].name);
    	builder.setCancelable(false);
    	builder.setPositiveButton("OK",new DialogOkListener(which));
    	builder.setSingleChoiceItems(
    	    	items3,
    	    	items[which].selected,
    	    	new CheckBoxClickListener(which));
    	    return builder.create();
 
    }
    
	/**
	 * Reads the layout file in a fixed order: item count, close button, panel, start offset,
	 * lock-pack data, then one line per item. Blank lines and lines starting with "//" are
	 * skipped. Fields are separated by "~".
	 */
	@Override
	public void readState(BufferedReader reader, Context context) 
	{
		String token;
		String separator = new String("~");
		try 
		{
			do
			{					             
	        	token = reader.readLine();
	        	
	        	
			}
			while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			
			
			// Only the first field of the count line is used.
			itemCount = Short.parseShort((token.split(separator)[0]));
			
			do
			{
				token = reader.readLine();
			}
			while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			
			String[] imageContent = token.split(separator);
			// The drawable name is the text before the first '.', so a name without a dot throws.
			imageSpec.imageId = context.getResources().getIdentifier(imageContent[0].substring(0,imageContent[0].indexOf('.')), 
					 "drawable", context.getPackageName());
			imageSpec.x = Screen.scaleWidthRounded(Integer.parseInt(imageContent[1]));
			imageSpec.y = Screen.scaleHeightTruncated(Integer.parseInt(imageContent[2]));
			imageSpec.width = Screen.scaleWidthRounded(Integer.parseInt(imageContent[3]));
			imageSpec.height = Screen.scaleHeightTruncated(Integer.parseInt(imageContent[4]));
			// Source rectangles stay unscaled because they address bitmap pixels. Destination
			// values are scaled to the screen.
			boundsA.x = Integer.parseInt(imageContent[5]);
			boundsA.y = Integer.parseInt(imageContent[6]);
			boundsA.width = Integer.parseInt(imageContent[7]);
			boundsA.height = Integer.parseInt(imageContent[8]);
			
			do
			{
				token = reader.readLine();
			}
			while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			
			imageContent = token.split(separator);
			backgroundId = context.getResources().getIdentifier(imageContent[0].substring(0,imageContent[0].indexOf('.')), 
					 "drawable", context.getPackageName());
			panelX = Screen.scaleWidthRounded(Integer.parseInt(imageContent[1]));
			panelMaxY = Screen.scaleHeightTruncated(Integer.parseInt(imageContent[2]));
			panelTop = Screen.scaleWidthRounded(Integer.parseInt(imageContent[3]));
			panelMaxSize = Screen.scaleHeightTruncated(Integer.parseInt(imageContent[4]));
			boundsB.x = Integer.parseInt(imageContent[5]);
			boundsB.y = Integer.parseInt(imageContent[6]);
			boundsB.width = Integer.parseInt(imageContent[7]);
			boundsB.height = Integer.parseInt(imageContent[8]);
			
			do
			{					
	        	token = reader.readLine();
	        	
	        	
			}
			while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			
			imageContent = token.split(separator);
			startX = Screen.scaleWidthRounded(Integer.parseInt(imageContent[0]));
			startY = Screen.scaleHeightTruncated(Integer.parseInt(imageContent[1]));
		
			do
			{					
	        	token = reader.readLine();
	        		        	
        		
			}
			while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			
			String[] packs = token.split(separator);
			LevelPack.setLastUnlocked(context.getResources().getIdentifier(packs[0].substring(0,packs[0].indexOf('.')), 
					"drawable", context.getPackageName()));
			LevelPack.setUnlockCount(Integer.parseInt(packs[1]));
			LevelPack.setLevelIndex(Integer.parseInt(packs[2]));
			LevelPack.setLockCount(Integer.parseInt(packs[3]));
			LevelPack.setPackIndex(Integer.parseInt(packs[4]));
			// Items are recreated on every read, so earlier item state is discarded.
			items = new LevelPack[itemCount];
			
			for(int i=0;i<items.length;i++)
        	{
				items[i] = new LevelPack();
        	}
			
			for(int i=0;i<items.length;i++)
        	{
				do
				{					
		        	token = reader.readLine();
		        	
		        	
				}
				while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
				
        		String[] itemContent = token.split(separator);
        		items[i].setLevelCount(Integer.parseInt(itemContent[0]));
        		items[i].setLockedLevels(context.getResources().getIdentifier(itemContent[1].substring(0,itemContent[1].indexOf('.')),
						"drawable", context.getPackageName()));
        		items[i].setMaxScore(Screen.scaleWidthRounded(Integer.parseInt(itemContent[2])));
        		items[i].setMinScoreValue(Screen.scaleHeightTruncated(Integer.parseInt(itemContent[3])));
        		items[i].setScoreRank(Integer.parseInt(itemContent[4]));
        		items[i].setParValue(Integer.parseInt(itemContent[5]));
        		items[i].setStars(Integer.parseInt(itemContent[6]));
        		items[i].setTimeLimitSeconds(Integer.parseInt(itemContent[7]));
        		items[i].setRank(context.getResources().getIdentifier(itemContent[8].substring(0,itemContent[8].indexOf('.')),
						"drawable", context.getPackageName()));
        		items[i].iconX = Screen.scaleWidthRounded(Integer.parseInt(itemContent[9]));
        		items[i].iconY = Screen.scaleHeightTruncated(Integer.parseInt(itemContent[10]));
        		items[i].setMinScore(Screen.scaleWidthRounded(Integer.parseInt(itemContent[11])));
        		items[i].setStarCount(Screen.scaleHeightTruncated(Integer.parseInt(itemContent[12])));
        		items[i].setLives(Integer.parseInt(itemContent[13]));
        		items[i].setPar(Integer.parseInt(itemContent[14]));
        		items[i].setBestScore(Integer.parseInt(itemContent[15]));	
        		items[i].setTimeLimit(Integer.parseInt(itemContent[16]));	
        		items[i].setTotalLevels(Integer.parseInt(itemContent[17]));
        		
        		if(items[i].getBestScore() == 0)
				{
        			// The boolean in the file is only the default; a saved preference overrides
        			// it.
        			boolean complete = Boolean.parseBoolean(itemContent[18]);
        			boolean savedPref = LevelView.scorePrefs.getBoolean("SETTING_BOOLEAN_BTN_VALUE"
    						+ i, complete);
    				items[i].setCompleted(savedPref);
	               	
				}	
        		
        		else if(items[i].getBestScore() == 1)
        		{
        			// Field 18 gives the choice count; the title is field 19 and the choices start
        			// at field 20.
        			items[i].names = new String[Integer.parseInt(itemContent[18])];

        			items[i].name = itemContent[19];        			
        			
        			for(int j=0;j<items[i].names.length;j++)
        			{
        				items[i].names[j] = itemContent[19 + j + 1];
        			}
        			items[i].selected = LevelView.scorePrefs.getInt("SETTING_CHECK_BTN_VALUE" + i, 0);	
        		}	               	
				
        	}
        		
    		
			createButtons(context, items);

		} 
		catch (Exception e) 
        {
		}
	}

	/**
	 * Buttons are rebuilt from the parsed items. The close button uses imageSpec and boundsA.
	 */
	public void createButtons(Context context, LevelPack[] packs)
	{

			closeButton = new MenuButton(context,imageSpec.imageId,0);
			closeButton.setLayout(imageSpec.x, imageSpec.y, imageSpec.width, imageSpec.height,
					boundsA.x, boundsA.y, boundsA.width, boundsA.height);
			closeButton.setSelectable(true);
			closeButton.touchArmed = true;
			closeButton.setClickListener(new TogglePlayListener(this));


		    buttons = new MenuButton[packs.length];


			for(int i=0;i<buttons.length;i++)
			{
				buttons[i] = new MenuButton(context,packs[i].getLockedLevels(),3,i);
				buttons[i].setLayout(packs[i].getMaxScore(), packs[i].getMinScore(), startX, startY,
						packs[i].getScoreRank(), packs[i].getPar(), packs[i].getStars(),packs[i].getTimeLimit());
				buttons[i].setSelectable(true);
				buttons[i].setClickListener(new TouchForwarder(this));
			}
	        
		}
	}
