/*
 * Keeps one settings item's layout and state in plain fields reached through setters and getters.
 * Static fields are shared by every item: the indices of special items, the pack-set switch and
 * one mark image region. DialogOkListener compares its own index with packSetItemIndex. getName
 * resolves the current choice by indexing names with selected.
 */
package game.menu;

/**
 * One item of the settings panel: its order, button and label images and rectangles, its type
 * (0 an on/off toggle, 1 a list of choices) and its state.
 */
public class LevelPack
{
	/**
	 * Index of the item whose OK button calls LevelView.loadPackInfo, and then only while
	 * packSetsEnabled is true.
	 */
	public static int packSetItemIndex;
	public static int soundItemIndex;
	public static int unusedItemIndex;
	/**
	 * Shared by all items and false by default, so DialogOkListener loads nothing until
	 * setPackSetsEnabled(true) is called.
	 */
	static boolean packSetsEnabled = false;
	/**
	 * Image id and source rectangle of a mark shared by all items, set through the static setters
	 * below.
	 */
	static int offMarkImage;
	static int offMarkSrcX;
	static int offMarkSrcY;
	static int offMarkSrcWidth;
	static int offMarkSrcHeight;
	/**
	 * Choice labels of a list item; getName indexes this array with selected, so selected must
	 * stay within 0 to names.length - 1 or getName throws.
	 */
	String[] names;
	/**
	 * Position of the current choice in names; it is public, so it can be written directly as well
	 * as through setSelected.
	 */
	public int selected;
    int weight;
    int order;
    int buttonImage;
    int scoreValue;
    int buttonX;
    int buttonY;
    int type;
    int buttonSrcHeight;
    int labelSrcX;
    int labelSrcY;
    int labelWidth;
    int labelSrcHeight;
    int labelHeight;
    int buttonSrcY;
    int labelSrcWidth;
    int buttonSrcX;
    int labelImage;
    int buttonSrcWidth;
    /**
     * On or off state of a toggle item, read and written through isChecked and setChecked.
     */
    boolean checked;
    String title;
    int labelX, labelY;

    public static void setPackSetsEnabled(boolean enabled) 
    {
        packSetsEnabled = enabled;
    }

    public static boolean isPackSetsEnabled()
    {
        return packSetsEnabled;
    }

    public static void setOffMarkSrcY(int value) 
    {
        offMarkSrcY = value;
    }

    public static void setOffMarkImage(int value) 
    {
        offMarkImage = value;
    }

    public static void setOffMarkSrcHeight(int value) 
    {
        offMarkSrcHeight = value;
    }

    public static void setOffMarkSrcWidth(int value) 
    {
        offMarkSrcWidth = value;
    }

    public static void setOffMarkSrcX(int value) 
    {
        offMarkSrcX = value;
    }

    public void setSelected(int selected) 
    {
        this.selected = selected;
    }

    /**
     * Returns the label of the current choice: with names {"A", "B", "C"} and selected 2 it
     * returns "C".
     */
    public String getName()
    {
        return names[this.selected];
    }

    public int getType() 
    {
        return this.type;
    }

    public void setLabelSrcY(int labelSrcY) 
    {
        this.labelSrcY = labelSrcY;
    }

    public int getButtonImage()
    {
        return this.buttonImage;
    }

    public void setLabelSrcX(int labelSrcX) 
    {
        this.labelSrcX = labelSrcX;
    }

    public int getButtonSrcHeight()
    {
        return this.buttonSrcHeight;
    }

    public void setLabelSrcWidth(int labelSrcWidth) 
    {
        this.labelSrcWidth = labelSrcWidth;
    }

    public void setLabelHeight(int labelHeight) 
    {
        this.labelHeight = labelHeight;
    }

    public int getButtonSrcWidth() 
    {
        return this.buttonSrcWidth;
    }

    public int getButtonSrcX() 
    {
        return this.buttonSrcX;
    }

    public void setLabelImage(int labelImage)
    {
        this.labelImage = labelImage;
    }

    public int getButtonSrcY() 
    {
        return this.buttonSrcY;
    }

    public void setLabelWidth(int labelWidth)
    {
        this.labelWidth = labelWidth;
    }

    public int getButtonX()
    {
        return this.buttonX;
    }

    public int getButtonY()
    {
        return this.buttonY;
    }

    public void setButtonImage(int buttonImage)
    {
        this.buttonImage = buttonImage;
    }

    public void setButtonSrcHeight(int buttonSrcHeight)
    {
        this.buttonSrcHeight = buttonSrcHeight;
    }

    public void setButtonSrcWidth(int buttonSrcWidth) 
    {
        this.buttonSrcWidth = buttonSrcWidth;
    }

    public void setButtonSrcX(int buttonSrcX) 
    {
        this.buttonSrcX = buttonSrcX;
    }

    public void setButtonSrcY(int buttonSrcY) 
    {
        this.buttonSrcY = buttonSrcY;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setButtonX(int buttonX) 
    {
        this.buttonX = buttonX;
    }

    public void setButtonY(int buttonY) 
    {
        this.buttonY = buttonY;
    }

    public boolean isChecked() 
    {
        return this.checked;
    }

    public void setChecked(boolean checked) 
    {
        this.checked = checked;
    }

    /**
     * Returns the array itself, so a caller's changes to it also change what getName returns.
     */
    public String[] getNames() 
    {
        return this.names;
    }

    public void setType(int type) 
    {
    	this.type = type;
    }

    public void setLabelSrcHeight(int labelSrcHeight) 
    {
        this.labelSrcHeight = labelSrcHeight;
    }
    
    
    
    
}
