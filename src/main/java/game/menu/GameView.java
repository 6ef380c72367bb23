/*
 * Runs a settings panel that slides open above a toggle button, showing one button and one
 * animated label per menu item. readState parses a layout file into the static items array and
 * builds the buttons; load then sizes the animation arrays and calls reset. draw advances the open
 * or close animation each frame by deltaTime, first the panel height and then the label widths,
 * and draws the item buttons only once the panel is fully open. Items, buttons and the animation
 * flags are static, so every instance and the static helpers such as isSoundOn share them.
 * onItemClicked persists on/off items through LevelView's preference editor or opens a choice
 * dialog.
 */
package game.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.BufferedReader;

public class GameView implements GameScreen
{
	/**
	 * Parsed menu items in file order; index i matches buttons[i], itemSizes[i] and the preference
	 * keys suffixed with i.
	 */
	public static LevelPack[] items;
	
	int backgroundId;	
	int panelX;
	int panelWidth;
	/**
	 * panelMaxSize is the fully open panel height in screen pixels, baseY is the panel top when
	 * fully open, and currentY is the panel top in the current frame.
	 */
	int panelMaxSize,panelMaxY,currentY,baseY;
	/**
	 * Panel height this frame, kept between 1 (closed, not drawn) and panelMaxSize.
	 */
	int currentSize;
	int[] itemXs;
	/**
	 * Current drawn width of each item label, from 1 up to that item's labelWidth.
	 */
	int[] itemSizes;
	/**
	 * Set while labels are growing and cleared when a label shrinks to 1; a collapse does not
	 * shrink the panel until it is false.
	 */
	boolean itemsAnimating;
	
	MenuButton toggleButton;
	static MenuButton[] buttons;
	static int itemCount;
		
	/**
	 * This class only reads these direction flags in draw and clears them in reset.
	 */
	static boolean expanding,collapsing;
	/**
	 * Cleared when a collapse shrinks the panel to 1 and by reset; isOpened exposes it.
	 */
	static boolean opened;
	/**
	 * Set once the panel reaches full height; item buttons are drawn and receive touches only
	 * while it is true.
	 */
	boolean expanded;
		
	ImageInfo toggleInfo = new ImageInfo();	
	
	Bounds toggleSource = new Bounds();
	Bounds panelSource = new Bounds();	
	
	/**
	 * Shared screen size of every item button and of the off mark drawn over it.
	 */
	static int itemWidth;	
	static int itemHeight;
		
	
	/**
	 * Stores the toggle at index LevelPack.soundItemIndex under the same preference key
	 * onItemClicked uses, so both paths read back the same value.
	 */
	public static void saveSoundToggle(boolean checked)
	{
		LevelView.scoreEditor.putBoolean("SETTING_BOOLEAN_BTN_VALUE"+LevelPack.soundItemIndex,checked);
		LevelView.scoreEditor.commit();
		
		// Updating the item as well keeps isSoundOn, and so SoundManager.play, in step without
		// rereading preferences.
		items[LevelPack.soundItemIndex].checked = checked;
	}
	
	public static boolean isOpened()
	{
		return opened;
	}
	/**
	 * Reads the in-memory flag, so it reflects saveSoundToggle and onItemClicked at once; items
	 * must already be parsed by readState.
	 */
	public static boolean isSoundOn()
	{
		return items[LevelPack.soundItemIndex].checked;
	}
	/**
	 * Returns the name only for a type 1 item at index packSetItemIndex while pack sets are
	 * enabled; in every other case it returns an empty string.
	 */
	public static String getPackSetName()
	{
		
		// The length check guards against a packSetItemIndex beyond the parsed items.
		if(LevelPack.packSetItemIndex < items.length && LevelPack.isPackSetsEnabled())
		{
			if(items[LevelPack.packSetItemIndex].type == 1)
				return items[LevelPack.packSetItemIndex].getName();
		}
		return "";
		
	}
	
	@Override
	public void pause() {
		// Frees the panel background and every label bitmap; resume preloads the same set, so the
		// two lists must stay in step.
		BitmapCache.recycleBitmap(backgroundId);
		for(int i=0;i<items.length;i++)
		{
			BitmapCache.recycleBitmap(items[i].labelImage);
		}
	}
	@Override
	public void draw(Canvas canvas, long deltaTime) {
		
		// Opening grows the panel by a screen-scaled step per frame, clamps it at panelMaxSize and
		// marks it expanded.
		if(expanding)
		{
			if(currentSize + Screen.scaleHeightRounded(deltaTime) > panelMaxSize)
			{
				currentSize = panelMaxSize;
				currentY = baseY;
				expanded = true;
			}
			else
			{
				currentSize += Screen.scaleHeightRounded(deltaTime);
				// The bottom edge stays fixed while the top rises: with panelMaxSize 300 and
				// currentSize 100, currentY is baseY + 200, and it reaches baseY when fully open.
				currentY = baseY + (panelMaxSize - currentSize);
			}			
		}
		else if(collapsing && !itemsAnimating && opened)
		{
			// Closing waits until the labels have finished shrinking (itemsAnimating false) and
			// only runs while opened; reaching 1 marks the panel closed.
			if(currentSize - Screen.scaleHeightRounded(deltaTime) < 1)
			{
				currentSize = 1;
				opened = false;				
			}
			else
			{
				currentSize -= Screen.scaleHeightRounded(deltaTime);
			}
			
			// Recomputed after either branch so the top edge follows the shrinking height;
			// clearing expanded on the first collapsing frame hides and disables the item buttons
			// at once.
			currentY = baseY + (panelMaxSize - currentSize);
			expanded = false;
		}
		
		// Labels grow only after the panel is fully open, each by half the panel's time step
		// (deltaTime/2), until it reaches its labelWidth.
		if(expanded  && expanding)
		{
			for(int i=0;i<items.length;i++)
			{	           
	            // Crops the source width in proportion to the icon's growth and anchors it at the
	            // right edge. For example, with size 50 of a full size 100 and a source width 40, it draws the
	            // right 20 pixels.
	            int srcWidth = (itemSizes[i] * items[i].labelSrcWidth)/items[i].labelWidth;	           
	            int srcX = (items[i].labelSrcX + items[i].labelSrcWidth) - srcWidth;
	            if(itemSizes[i] > 1)
	            	BitmapCache.drawRegionFiltered(canvas,items[i].labelImage,items[i].labelX,items[i].labelY,itemSizes[i], 
							items[i].labelHeight,srcX,items[i].labelSrcY,srcWidth,items[i].labelSrcHeight,true);
	            if(itemSizes[i] + Screen.scaleWidthRounded(deltaTime/2) > items[i].labelWidth)
	            	itemSizes[i] = items[i].labelWidth;
	            else
	            	itemSizes[i] +=	Screen.scaleWidthRounded(deltaTime/2);            
	            
			}
			// Raised on every growing frame so that a later collapse waits for the labels first.
			itemsAnimating = true;
		}
		else if(collapsing)
		{
			// Collapse shrinks the labels with the same right-anchored cropping, drawn without
			// filtering, until each stops at 1.
			for(int i=0;i<items.length;i++)
			{	           
	            int srcWidth = (itemSizes[i] * items[i].labelSrcWidth)/items[i].labelWidth;	           
	            int srcX = (items[i].labelSrcX + items[i].labelSrcWidth) - srcWidth;
	            if(itemSizes[i] > 1)
	            	BitmapCache.drawRegion(canvas,items[i].labelImage,items[i].labelX,items[i].labelY,itemSizes[i], 
							items[i].labelHeight,srcX,items[i].labelSrcY,srcWidth,items[i].labelSrcHeight);
	            if(itemSizes[i] - Screen.scaleWidthRounded(deltaTime/2) < 1)
	            {
	            	itemSizes[i] = 1;
	            	// Cleared as soon as any label reaches 1, which lets the panel branch start
	            	// shrinking on the next frame while wider labels keep shrinking here.
	            	itemsAnimating = false;
	            }
	            else
	            	itemSizes[i] -=	Screen.scaleWidthRounded(deltaTime/2);            
	            
			}
		}
		
		// Crops the panel image in the same ratio as the height: currentSize 150 of 300 with
		// source height 200 draws the top 100 source rows, so the image is revealed rather than
		// squashed.
		int panelH = (currentSize * panelSource.height )/panelMaxSize;
		
		if(currentSize > 1)
			BitmapCache.drawRegionFiltered(canvas, backgroundId, panelX, currentY,
				panelWidth, currentSize, panelSource.x,
				panelSource.y, panelSource.width, panelH,true);
		
		
		if(expanded)
		{
			for(int i=0;i<buttons.length;i++)
			{
				buttons[i].draw(canvas);
				// Unchecked on/off items get the off mark drawn over their button at the shared
				// item size.
				if(items[i].type == 0 && !items[i].checked)
		        	BitmapCache.drawRegionFiltered(canvas,LevelPack.offMarkImage,
		        			items[i].buttonX,items[i].buttonY,itemWidth,itemHeight,LevelPack.offMarkSrcX,
		        			LevelPack.offMarkSrcY,LevelPack.offMarkSrcWidth,LevelPack.offMarkSrcHeight,true);
			}
		}
		// Drawn last so the toggle stays on top of the panel.
		toggleButton.draw(canvas);
	}
	@Override
	public void resume() {
		BitmapCache.preload(backgroundId);
		for(int i=0;i<items.length;i++)
		{
			BitmapCache.preload(items[i].labelImage);
		}
	}
	/**
	 * Requires readState to have run first, because it sets itemCount, items and itemWidth.
	 */
	@Override
	public void load(Context context) 
	{
		// Sized from itemCount, so readState must have run; reset iterates itemXs, so these arrays
		// must exist before any reset call.
		itemXs = new int[itemCount];
		itemSizes = new int[itemCount];
        for(int i=0;i<itemXs.length;i++)
        	itemXs[i] = items[i].buttonX + itemWidth - Screen.scaleWidthRounded(10);
        reset();
	}
	
	@Override
	public void reset() {
		
		// Returns to the closed state: panel height 1 with its top at panelMaxY, which also
		// becomes baseY, every label at width 1 and all animation flags off.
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
		// Menu touch types: 6 (the value of ACTION_POINTER_UP) is a press, 5 a release, so the toggle
		// button fires on the press of an ordinary tap.
		if(action == MotionEvent.ACTION_POINTER_UP)
		{
			toggleButton.handleTouch(x,y,MotionEvent.ACTION_POINTER_DOWN);
		}
		// Item buttons get raw touches only while the panel is fully open.
		if(expanded)
		{
			for(int i=0;i<buttons.length;i++)
			{
				buttons[i].handleTouch(x,y,action);
			}
		}
	}
	
	/**
	 * getType selects the behaviour: 0 is an on/off toggle kept in preferences, and 1 opens a
	 * single-choice dialog.
	 */
	public void onItemClicked(int which, Context context)
    {    	
    	switch(items[which].getType())
    	{    	
    	case 0:
    		// Commits the inverted value under SETTING_BOOLEAN_BTN_VALUE plus the index, the key
    		// readState reads at startup, then updates the item in memory.
    		if(items[which].isChecked())
    		{
    			
    			LevelView.scoreEditor.putBoolean("SETTING_BOOLEAN_BTN_VALUE"+which,false);
    			LevelView.scoreEditor.commit();

    			items[which].setChecked(false);
    			
    		}
    		else
    		{
       			
    			LevelView.scoreEditor.putBoolean("SETTING_BOOLEAN_BTN_VALUE"+which,true);
    			LevelView.scoreEditor.commit();
    			
    			items[which].setChecked(true);
    			
    		}
    		break;
    		case 1:
    			
    			// Builds a dialog from the item's choice names and sets the full-screen flag on
    			// its window before showing it.
    			Dialog dialog = createChoiceDialog(items[which].names,context,which);
    			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			    	  WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		
    			if(dialog != null)
    			   dialog.show(); 
    			
    			break;
    	}
    }
	/**
	 * Back key and outside touches do not dismiss this dialog; it opens with items[which].selected
	 * chosen, which readState loads from SETTING_CHECK_BTN_VALUE plus the index.
	 */
	public static Dialog createChoiceDialog(String[] choices, Context context, final int which)
    {
 
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle(items[which].title);
    	builder.setCancelable(false);
    	builder.setPositiveButton("OK",new DialogOkListener(which));
    	builder.setSingleChoiceItems(
    	    	choices,
    	    	items[which].selected,
    	    	new ChoiceClickListener(which));
    	    return builder.create();
 
    }
    
	/**
	 * Reads the layout file in a fixed order: item count, toggle button, panel, item size,
	 * off mark, then one line per item. Blank lines and lines starting with "//" are
	 * skipped. Fields are separated by "~".
	 */
	@Override
	public void readState(BufferedReader reader, Context context) 
	{
		String token;
		String separator = new String("~");
		try 
		{
			// Skips blank and comment lines; the same loop precedes every record below.
			do
			{					             
	        	token = reader.readLine();
	        	
	        	
			}
			while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			
			
			// Only the first field counts, and Short.parseShort limits the count to the short
			// range.
			itemCount = Short.parseShort((token.split(separator)[0]));
			
			do
			{
				token = reader.readLine();
			}
			while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			
			// Toggle record: drawable file name (cut at its first '.' and looked up as a drawable
			// resource), scaled x, y, width, height, then the unscaled source rectangle in fields
			// 5 to 8.
			String[] imageContent = token.split(separator);
			toggleInfo.imageId = context.getResources().getIdentifier(imageContent[0].substring(0,imageContent[0].indexOf('.')), 
					 "drawable", context.getPackageName());
			toggleInfo.x = Screen.scaleWidthRounded(Integer.parseInt(imageContent[1]));
			toggleInfo.y = Screen.scaleHeightRounded(Integer.parseInt(imageContent[2]));
			toggleInfo.width = Screen.scaleWidthRounded(Integer.parseInt(imageContent[3]));
			toggleInfo.height = Screen.scaleHeightRounded(Integer.parseInt(imageContent[4]));
			toggleSource.x = Integer.parseInt(imageContent[5]);
			toggleSource.y = Integer.parseInt(imageContent[6]);
			toggleSource.width = Integer.parseInt(imageContent[7]);
			toggleSource.height = Integer.parseInt(imageContent[8]);
			
			do
			{
				token = reader.readLine();
			}
			while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			
			imageContent = token.split(separator);
			// Panel record with the same layout; field 2 becomes panelMaxY and field 4 the fully
			// open height.
			backgroundId = context.getResources().getIdentifier(imageContent[0].substring(0,imageContent[0].indexOf('.')), 
					 "drawable", context.getPackageName());
			panelX = Screen.scaleWidthRounded(Integer.parseInt(imageContent[1]));
			panelMaxY = Screen.scaleHeightRounded(Integer.parseInt(imageContent[2]));
			panelWidth = Screen.scaleWidthRounded(Integer.parseInt(imageContent[3]));
			panelMaxSize = Screen.scaleHeightRounded(Integer.parseInt(imageContent[4]));
			panelSource.x = Integer.parseInt(imageContent[5]);
			panelSource.y = Integer.parseInt(imageContent[6]);
			panelSource.width = Integer.parseInt(imageContent[7]);
			panelSource.height = Integer.parseInt(imageContent[8]);
			
			do
			{					
	        	token = reader.readLine();
	        	
	        	
			}
			while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			
			imageContent = token.split(separator);
			itemWidth = Screen.scaleWidthRounded(Integer.parseInt(imageContent[0]));
			itemHeight = Screen.scaleHeightRounded(Integer.parseInt(imageContent[1]));
		
			do
			{					
	        	token = reader.readLine();
	        		        	
        		
			}
			while(token != null && (token.trim().length() == 0 || token.startsWith("//")));
			
			// Off mark record: drawable name and its unscaled source rectangle, stored statically
			// on LevelPack.
			String[] offMark = token.split(separator);
			LevelPack.setOffMarkImage(context.getResources().getIdentifier(offMark[0].substring(0,offMark[0].indexOf('.')), 
					"drawable", context.getPackageName()));
			LevelPack.setOffMarkSrcX(Integer.parseInt(offMark[1]));
			LevelPack.setOffMarkSrcY(Integer.parseInt(offMark[2]));
			LevelPack.setOffMarkSrcWidth(Integer.parseInt(offMark[3]));
			LevelPack.setOffMarkSrcHeight(Integer.parseInt(offMark[4]));
			// Every slot gets a fresh LevelPack before any item line is parsed.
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
				
        		// Fields 0 to 17 are shared by all items: order, button drawable, scaled button x
        		// and y, button source rectangle, label drawable, scaled label x, y, width,
        		// height, label source x, width, y, height in that order, then type.
        		String[] itemContent = token.split(separator);
        		items[i].setOrder(Integer.parseInt(itemContent[0]));
        		items[i].setButtonImage(context.getResources().getIdentifier(itemContent[1].substring(0,itemContent[1].indexOf('.')),
						"drawable", context.getPackageName()));
        		items[i].setButtonX(Screen.scaleWidthRounded(Integer.parseInt(itemContent[2])));
        		items[i].setButtonY(Screen.scaleHeightRounded(Integer.parseInt(itemContent[3])));
        		items[i].setButtonSrcX(Integer.parseInt(itemContent[4]));
        		items[i].setButtonSrcY(Integer.parseInt(itemContent[5]));
        		items[i].setButtonSrcWidth(Integer.parseInt(itemContent[6]));
        		items[i].setButtonSrcHeight(Integer.parseInt(itemContent[7]));
        		items[i].setLabelImage(context.getResources().getIdentifier(itemContent[8].substring(0,itemContent[8].indexOf('.')),
						"drawable", context.getPackageName()));
        		items[i].labelX = Screen.scaleWidthRounded(Integer.parseInt(itemContent[9]));
        		items[i].labelY = Screen.scaleHeightRounded(Integer.parseInt(itemContent[10]));
        		items[i].setLabelWidth(Screen.scaleWidthRounded(Integer.parseInt(itemContent[11])));
        		items[i].setLabelHeight(Screen.scaleHeightRounded(Integer.parseInt(itemContent[12])));
        		items[i].setLabelSrcX(Integer.parseInt(itemContent[13]));
        		items[i].setLabelSrcWidth(Integer.parseInt(itemContent[14]));
        		items[i].setLabelSrcY(Integer.parseInt(itemContent[15]));	
        		items[i].setLabelSrcHeight(Integer.parseInt(itemContent[16]));	
        		items[i].setType(Integer.parseInt(itemContent[17]));
        		
        		if(items[i].getType() == 0)
				{
        			// Field 18 is the default state; a value saved under SETTING_BOOLEAN_BTN_VALUE
        			// plus the index overrides it, and Boolean.parseBoolean gives false for
        			// anything but "true" ignoring case.
        			boolean complete = Boolean.parseBoolean(itemContent[18]);
    				items[i].setChecked(LevelView.scorePrefs.getBoolean("SETTING_BOOLEAN_BTN_VALUE"
    						+ i, complete));
	               	
				}	
        		
        		else if(items[i].getType() == 1)
        		{
        			// Field 18 is the choice count n, field 19 the title and fields 20 to 19+n the
        			// names; for example ~2~Mode~Easy~Hard gives title Mode and names Easy and
        			// Hard.
        			items[i].names = new String[Integer.parseInt(itemContent[18])];

        			items[i].title = itemContent[19];        			
        			
        			for(int j=0;j<items[i].names.length;j++)
        			{
        				items[i].names[j] = itemContent[19 + j + 1];
        			}
        			// With nothing saved, the first choice is selected.
        			items[i].selected = LevelView.scorePrefs.getInt("SETTING_CHECK_BTN_VALUE" + i, 0);	
        		}	               	
				
        	}
        		
    		
			// Reached only when every record parsed; any exception above is caught, so buttons are
			// built only after a complete parse.
			createButtons(context, items);

		} 
		catch (Exception e) 
        {
		}
	}

	/**
	 * Buttons are rebuilt from the parsed items. The toggle button uses toggleInfo and toggleSource.
	 */
	public void createButtons(Context context, LevelPack[] parsedItems)
	{

			// The toggle is touch-armed from the start and its clicks go to SettingsPanelListener.
			toggleButton = new MenuButton(context,toggleInfo.imageId,0);
			toggleButton.setLayout(toggleInfo.x, toggleInfo.y, toggleInfo.width, toggleInfo.height,
					toggleSource.x, toggleSource.y, toggleSource.width, toggleSource.height);
			toggleButton.setSelectable(true);
			toggleButton.touchArmed = true;
			toggleButton.setClickListener(new SettingsPanelListener(this));


		    // One button per parsed item at its scaled position but with the shared item size;
		    // draw and onTouch index buttons and items together, so their lengths must match.
		    buttons = new MenuButton[parsedItems.length];


			for(int i=0;i<buttons.length;i++)
			{
				buttons[i] = new MenuButton(context,parsedItems[i].getButtonImage(),3,i);
				buttons[i].setLayout(parsedItems[i].getButtonX(), parsedItems[i].getButtonY(), itemWidth, itemHeight,
						parsedItems[i].getButtonSrcX(), parsedItems[i].getButtonSrcY(), parsedItems[i].getButtonSrcWidth(),parsedItems[i].getButtonSrcHeight());
				buttons[i].setSelectable(true);
				buttons[i].setClickListener(new TouchForwarder(this));
			}
	        
		}
	}
