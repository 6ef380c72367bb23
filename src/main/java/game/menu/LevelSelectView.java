package game.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.io.BufferedReader;

/**
 * Level info screen.  Displays the pack title/subtitle, the level number,
 * the scores with their star ratings, the completion count and the action
 * buttons.  An icon overlay can be shown centred over the dimmed screen.
 * All layout, text and visual properties are read from a layout reader.
 * Touch events are forwarded to the {@link MenuButton} instances.
 */
public class LevelSelectView {

    /*----------------------------------------------------------------
     *  Inner class definitions
     *----------------------------------------------------------------*/

    /**
     * Holds an (x, y) position.
     */
    private class PointF {
        float posX, posY;
    }

    /**
     * Holds RGB colour components for text rendering.
     */
    private class ColorRgb {
        int red, green, blue;
    }

    /*----------------------------------------------------------------
     *  Image and layout info fields
     *----------------------------------------------------------------*/

    /** Bitmap resource id of the full-screen background image. */
    int backgroundRes;

    /** Icon shown in the centre of the screen while the info overlay is open. */
    static int iconRes;

    /** Icon shown in the centre of the screen once a level load has been requested. */
    int hintRes;

    /** Current width of the expanding icon; animated each frame. */
    static int buttonWidth;

    /** Current height of the expanding icon; animated each frame. */
    static int buttonHeight;

    /** Maximum width the icon expands to. */
    static int maxButtonWidth;

    /** Maximum height the icon expands to. */
    static int maxButtonHeight;

    /** X coordinate of the icon centre in screen pixels. */
    static int centerX;

    /** Y coordinate of the icon centre in screen pixels. */
    static int centerY;

    /** {@code true} once a level-load has been requested (icon shown). */
    static boolean loadRequested;

    /*----------------------------------------------------------------
     *  Sprite info records
     *----------------------------------------------------------------*/

    /** Back-navigation sprite. */
    ImageInfo backButtonInfo = new ImageInfo();

    /** Next-level sprite. */
    ImageInfo nextButtonInfo = new ImageInfo();

    /** Play sprite. */
    ImageInfo playButtonInfo = new ImageInfo();

    /** Options sprite (shown when the attempt failed). */
    ImageInfo optionsButtonInfo = new ImageInfo();

    /** Home-menu sprite. */
    ImageInfo menuButtonInfo = new ImageInfo();

    /** Sprite drawn with the score when the attempt did not fail. */
    ImageInfo lockedInfo = new ImageInfo();

    /** Second sprite drawn with the score when the attempt did not fail. */
    ImageInfo unlockedInfo = new ImageInfo();

    /** Sprite drawn when the attempt failed. */
    ImageInfo lockedButtonInfo = new ImageInfo();

    /*----------------------------------------------------------------
     *  Texture atlas style records
     *----------------------------------------------------------------*/

    /** Atlas sub-rectangle for the locked sprite. */
    Bounds lockedStyle = new Bounds();

    /** Atlas sub-rectangle for the unlocked sprite. */
    Bounds unlockedStyle = new Bounds();

    /** Atlas sub-rectangle for the locked button sprite. */
    Bounds lockedButtonStyle = new Bounds();

    /*----------------------------------------------------------------
     *  Text element positions / colour / size fields
     *----------------------------------------------------------------*/

    /** Position (x, y) of the pack title text. */
    PointF titlePos = new PointF();

    /** Position (x, y) of the level number text. */
    PointF numberPos = new PointF();

    /** Position (x, y) of the star rating for the score. */
    PointF scorePos = new PointF();

    /** Position (x, y) of the score text. */
    PointF scoreCountPos = new PointF();

    /** Position (x, y) of the pack score text. */
    PointF starPos = new PointF();

    /** Position (x, y) of the second pack title text. */
    PointF subtitlePos = new PointF();

    /** Position (x, y) of the pack star rating. */
    PointF backPos = new PointF();

    /** Position (x, y) of the completion-count text ("N of M levels"). */
    PointF countPos = new PointF();

    /** Position (x, y) of the "completed in this pack" text. */
    PointF donePos = new PointF();

    /** Colour of the title text. */
    ColorRgb titleColor = new ColorRgb();

    /** Colour of the level-number text. */
    ColorRgb numberColor = new ColorRgb();

    /** Colour of the score text. */
    ColorRgb scoreColor = new ColorRgb();

    /** Colour of the pack score text. */
    ColorRgb subtitleColor = new ColorRgb();

    /** Colour of the second pack title text. */
    ColorRgb starColor = new ColorRgb();

    /** Colour of the completion-count text. */
    ColorRgb countColor = new ColorRgb();

    /** Colour of the "completed in this pack" text. */
    ColorRgb doneColor = new ColorRgb();

    /** Paint used to render the title text. */
    Paint titlePaint;

    /** Paint used to render the level-number text. */
    Paint numberPaint;

    /** Paint used to render the score text. */
    Paint scorePaint;

    /** Paint used to render the pack score text. */
    Paint subtitlePaint;

    /** Paint used to render the second pack title text. */
    Paint starPaint;

    /** Paint used to render the completion-count text. */
    Paint countPaint;

    /** Paint used to render the "completed in this pack" text. */
    Paint donePaint;

    /** Asset font name for the title text. */
    String titleFontAsset;

    /** Asset font name for the level-number text. */
    String numberFontAsset;

    /** Asset font name for the score text. */
    String scoreFontAsset;

    /** Asset font name for the pack score text. */
    String subtitleFontAsset;

    /** Asset font name for the second pack title text. */
    String starFontAsset;

    /** Asset font name for the completion-count text. */
    String countFontAsset;

    /** Asset font name for the "completed in this pack" text. */
    String doneFontAsset;

    /** Pixel size of the title text. */
    int titleTextSize;

    /** Pixel size of the level-number text. */
    int numberTextSize;

    /** Pixel size of the score text. */
    int scoreTextSize;

    /** Pixel size of the pack score text. */
    int subtitleTextSize;

    /** Pixel size of the second pack title text. */
    int starTextSize;

    /** Pixel size of the completion-count text. */
    int countTextSize;

    /** Pixel size of the "completed in this pack" text. */
    int doneTextSize;

    /*----------------------------------------------------------------
     *  Game state fields
     *----------------------------------------------------------------*/

    /** {@code true} while the info overlay is being displayed. */
    static boolean infoOpen;

    /** Score shown for the current level. */
    static int score;

    /** State of the last attempt; 1 means the attempt failed. */
    static int failedState;

    /*----------------------------------------------------------------
     *  Paint / button fields
     *----------------------------------------------------------------*/

    /** Semi-transparent black paint used to dim the screen behind the overlay icon. */
    static Paint dimPaint;

    /** Button used to return to the level list. */
    MenuButton backButton;

    /** Button used to advance to the next level. */
    MenuButton nextButton;

    /** Button used to start the current level. */
    MenuButton playButton;

    /** Button used to open the options (shown on failure). */
    MenuButton optionsButton;

    /** Button used to return to the main menu. */
    MenuButton menuButton;

    /**
     * Constructor.
     *
     * @param context activity context (unused)
     */
    public LevelSelectView(Context context) {
        // The dim paint is static and shared with the static drawIcon, so creating a second
        // instance replaces it for every caller; an alpha of 120 out of 255 darkens the screen by
        // a little under half.
        dimPaint = new Paint();
        dimPaint.setColor(Color.BLACK);
        dimPaint.setAlpha(120);

        titlePaint = new Paint();
        numberPaint = new Paint();
        scorePaint = new Paint();
        subtitlePaint = new Paint();
        starPaint = new Paint();
        countPaint = new Paint();
        donePaint = new Paint();

        // Only the info flag is reset here; loadRequested, failedState and score are static and
        // keep whatever value an earlier instance left.
        infoOpen = false;
    }

    /**
     * Stores the score to display for the current level.
     *
     * @param scr the score to display
     */
    public static void setScore(int scr) {
        score = scr;
    }

    /**
     * Draws the entire view: background, text, star ratings, sprites,
     * action buttons, and the overlay icon if one is shown.
     *
     * @param canvas the canvas to draw onto
     */
    public void draw(Canvas canvas) {

        // Draw background image
        BitmapCache.drawFiltered(canvas, backgroundRes, 0, 0, Screen.getScreenWidth(), Screen.getScreenHeight(), true);

        // Draw title text
        canvas.drawText(LevelView.packs[MainScreen.getLevel()].description, titlePos.posX, titlePos.posY, titlePaint);

        // Draw subtitle text
        canvas.drawText(LevelView.packs[MainScreen.getLevel()].subtitle, titlePos.posX, titlePos.posY + titleTextSize, titlePaint);

        // Draw level number text
        canvas.drawText("" + (MainScreen.getPage() + 1), numberPos.posX, numberPos.posY, numberPaint);

        // Draw pack score text
        canvas.drawText("" + LevelView.packs[MainScreen.getLevel()].score, starPos.posX, starPos.posY, subtitlePaint);

        // Draw second pack title text
        float ranking = LevelView.packs[MainScreen.getLevel()].rating;
        // The ranking is read before the text is drawn but only used for the pack star bar below.
        canvas.drawText(LevelView.packs[MainScreen.getLevel()].title, subtitlePos.posX, subtitlePos.posY, starPaint);

        // Draw pack star rating background
        BitmapCache.drawRegionFiltered(canvas, LevelView.emptyStarsImage, (int) backPos.posX, (int) backPos.posY, LevelView.starBarWidth, LevelView.starBarHeight, LevelView.emptyStarsBounds.x, LevelView.emptyStarsBounds.y, LevelView.emptyStarsBounds.width, LevelView.emptyStarsBounds.height, true);

        // The filled overlay is cropped to ranking fifths of both the destination width and the
        // source region, so a ranking of 2.5 with a source width of 100 draws the left 50 source
        // pixels into half the destination width; a ranking of 0 or less skips the draw so no
        // zero-width region is requested.
        if (ranking > 0) {

            // Draw filled part of pack star rating
            BitmapCache.drawRegionFiltered(canvas, LevelView.filledStarsImage, (int) backPos.posX, (int) backPos.posY, Math.round(LevelView.starBarWidth / 5.0F * ranking), LevelView.starBarHeight, LevelView.filledStarsBounds.x, LevelView.filledStarsBounds.y, Math.round(LevelView.filledStarsBounds.width * ranking / 5), LevelView.filledStarsBounds.height, true);

        }

        // Only a failedState of exactly 0 shows the score block; any other value, not just 1,
        // takes the failed branch. The next button and its touches, however, are hidden only for
        // the value 1, so other values show both the failed sprites and the next button.
        if (failedState == 0) {
            // Draw locked sprite and score text
            BitmapCache.drawRegionFiltered(canvas, lockedInfo.imageId, lockedInfo.x, lockedInfo.y, lockedInfo.width, lockedInfo.height, lockedStyle.x, lockedStyle.y, lockedStyle.width, lockedStyle.height, true);
            canvas.drawText("" + score, scoreCountPos.posX, scoreCountPos.posY, scorePaint);

            // Draw score star rating background
            float star = LevelView.computeStarRating(score, LevelView.packs[MainScreen.getLevel()].thresholds);
            BitmapCache.drawRegionFiltered(canvas, LevelView.emptyStarsImage, (int) scorePos.posX, (int) scorePos.posY, LevelView.starBarWidth, LevelView.starBarHeight, LevelView.emptyStarsBounds.x, LevelView.emptyStarsBounds.y, LevelView.emptyStarsBounds.width, LevelView.emptyStarsBounds.height, true);
            // Same fifths scaling as the pack rating: a star value of 4 draws the left four fifths
            // of the filled strip over the empty background drawn just above.
            if (star > 0) {

                // Draw filled part of score star rating
                BitmapCache.drawRegionFiltered(canvas, LevelView.filledStarsImage, (int) scorePos.posX, (int) scorePos.posY, Math.round(LevelView.starBarWidth / 5.0F * star), LevelView.starBarHeight, LevelView.filledStarsBounds.x, LevelView.filledStarsBounds.y, Math.round(LevelView.filledStarsBounds.width * star / 5), LevelView.filledStarsBounds.height, true);

            }

            // Draw unlocked sprite
            BitmapCache.drawRegionFiltered(canvas, unlockedInfo.imageId, unlockedInfo.x, unlockedInfo.y, unlockedInfo.width, unlockedInfo.height, unlockedStyle.x, unlockedStyle.y, unlockedStyle.width, unlockedStyle.height, true);
        } else {
            // Draw lock sprite
            BitmapCache.drawRegionFiltered(canvas, lockedButtonInfo.imageId, lockedButtonInfo.x, lockedButtonInfo.y, lockedButtonInfo.width, lockedButtonInfo.height, lockedButtonStyle.x, lockedButtonStyle.y, lockedButtonStyle.width, lockedButtonStyle.height, true);

            // Draw options button
            optionsButton.draw(canvas);
        }

        // Count completed levels in this pack
        int complete = countCompleted(MainScreen.getLevel());

        // Draw completion count text
        String countText = new String(complete + "  of  " + LevelView.packs[MainScreen.getLevel()].levelCount + " levels ");
        canvas.drawText(countText, countPos.posX, countPos.posY, countPaint);

        // Draw "completed in this pack" text
        canvas.drawText("completed in this pack", donePos.posX, donePos.posY, donePaint);

        // Draw back button unless this is the last level of the last pack
        if (MainScreen.getLevel() != LevelView.packCount - 1 || MainScreen.getPage() != LevelView.packs[MainScreen.getLevel()].levelCount - 1) {
            backButton.draw(canvas);
        }

        // Draw next button
        if (!(failedState == 1)) {
            nextButton.draw(canvas);
        }

        // Draw play button
        playButton.draw(canvas);

        // Draw home button
        menuButton.draw(canvas);

        // Draw overlay icon
        if (infoOpen) {
            drawIcon(canvas, iconRes);
        } else if (loadRequested) {
            drawIcon(canvas, hintRes);
        }
    }

    /**
     * Applies the loaded font types, colours, alignment and anti-aliasing
     * settings to all text Paint instances.
     *
     * @param context the activity context used to load font assets
     */
    public void applyPaintStyles(Context context) {

        // Set text paint typefaces
        titlePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), titleFontAsset));
        numberPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), numberFontAsset));
        subtitlePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), subtitleFontAsset));
        scorePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), scoreFontAsset));
        starPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), starFontAsset));
        countPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), countFontAsset));
        donePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), doneFontAsset));

        // Set text paint colours
        titlePaint.setColor(Color.rgb(titleColor.red, titleColor.green, titleColor.blue));
        numberPaint.setColor(Color.rgb(numberColor.red, numberColor.green, numberColor.blue));
        subtitlePaint.setColor(Color.rgb(subtitleColor.red, subtitleColor.green, subtitleColor.blue));
        scorePaint.setColor(Color.rgb(scoreColor.red, scoreColor.green, scoreColor.blue));
        starPaint.setColor(Color.rgb(starColor.red, starColor.green, starColor.blue));
        countPaint.setColor(Color.rgb(countColor.red, countColor.green, countColor.blue));
        donePaint.setColor(Color.rgb(doneColor.red, doneColor.green, doneColor.blue));

        // Set text paint sizes
        titlePaint.setTextSize(titleTextSize);
        numberPaint.setTextSize(numberTextSize);
        subtitlePaint.setTextSize(subtitleTextSize);
        scorePaint.setTextSize(scoreTextSize);
        starPaint.setTextSize(starTextSize);
        countPaint.setTextSize(countTextSize);
        donePaint.setTextSize(doneTextSize);

        // Set text paint alignments
        titlePaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setTextAlign(Paint.Align.CENTER);
        starPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextAlign(Paint.Align.CENTER);
        donePaint.setTextAlign(Paint.Align.CENTER);

        // Set text paint anti-aliasing
        titlePaint.setAntiAlias(true);
        numberPaint.setAntiAlias(true);
        subtitlePaint.setAntiAlias(true);
        scorePaint.setAntiAlias(true);
        starPaint.setAntiAlias(true);
        countPaint.setAntiAlias(true);
        donePaint.setAntiAlias(true);
    }

    /**
     * Recalculates {@link #centerX}, {@link #centerY}, and resets the icon
     * dimensions to half of the max-size values.
     */
    private void updateCenter() {

        // Update icon center
        centerX = Math.round(Screen.getScreenWidth() / 2f);
        centerY = Math.round(Screen.getScreenHeight() / 2f);

        // Update icon width
        buttonWidth = maxButtonWidth / 2;

        // Update icon height
        buttonHeight = maxButtonHeight / 2;
    }

    /**
     * Marks that a level load has been requested so the load icon is displayed.
     *
     * @param context unused
     */
    public static void showLoading(Context context) {

        // Set show load icon to true
        loadRequested = true;
    }

    /**
     * Draws the overlay: a semi-transparent dim rectangle and the icon
     * centred on screen, growing up to its full size.
     *
     * @param canvas the canvas to draw onto
     * @param image  the bitmap resource id to display
     */
    public static void drawIcon(Canvas canvas, int image) {

        int size;

        // Draw fading effect on background
        canvas.drawRect(0, 0, Screen.getScreenWidth(), Screen.getScreenHeight(), dimPaint);

        // Draw icon image
        BitmapCache.drawFiltered(canvas, image, centerX - buttonWidth / 2, centerY - buttonHeight / 2, buttonWidth, buttonHeight, true);

        // Compute icon growth step; at least one pixel
        size = Math.round(Screen.getFrameDelay() * 0.2f);
        // The growth step follows the frame delay so the icon grows at roughly the same speed
        // whatever the frame rate; for example a delay of 33 gives round(6.6) = 7 before width
        // scaling, while a delay under 3 rounds below 1 and is forced to 1 so the icon still
        // grows.
        if (!(size < 1)) {
            size = Screen.scaleWidthRounded(size);
        } else {
            size = 1;
        }

        // Set icon width
        buttonWidth = buttonWidth < maxButtonWidth ? buttonWidth + size : maxButtonWidth;

        // Set icon height
        buttonHeight = buttonHeight < maxButtonHeight ? buttonHeight + size : maxButtonHeight;
    }

    /**
     * Saves the failure state and, if the attempt failed, increases the
     * level's failed attempt count in SharedPreferences.
     *
     * @param state 1 = attempt failed
     */
    public static void recordFailure(int state) {

        // Save failed state for level
        failedState = state;

        // Check if level play attempt failed
        if (state == 1) {

            // Increase number of failed attempts for level
            LevelView.scoreEditor.putInt("LEVEL_FAILED_COUNT" + MainScreen.getLevel() + "_" + MainScreen.getPage(), ++LevelView.packs[MainScreen.getLevel()].tiles[MainScreen.getPage()].failCount);
            // commit writes synchronously, so the new count is persisted before this method
            // returns.
            LevelView.scoreEditor.commit();
        }
    }

    /**
     * Loads the background image and preloads the other images of the view.
     */
    public void loadImages() {

        // Load background image
        BitmapCache.loadBitmap(backgroundRes);

        // Preload locked sprite image
        BitmapCache.preload(lockedInfo.imageId);

        // Preload unlocked sprite image
        BitmapCache.preload(unlockedInfo.imageId);

        // Preload locked button image
        BitmapCache.preload(lockedButtonInfo.imageId);

        // Preload info icon image
        BitmapCache.preload(iconRes);

        // Preload load icon image
        BitmapCache.preload(hintRes);
    }

    /**
     * Returns the number of tiles that have been marked as completed in a
     * level pack.
     *
     * @param currPack zero-based pack index
     * @return number of completed tiles
     */
    public static int countCompleted(int currPack) {

        // A tile counts as completed when its score is above zero, so an empty tiles array gives
        // 0.
        int count = 0;

        // Loop through all pack levels
        for (int i = 0; i < LevelView.packs[currPack].tiles.length; i++) {

            // Check if level is complete
            if (LevelView.packs[currPack].tiles[i].score > 0) {

                // Increase complete level count
                count++;
            }
        }

        // Return completed level count
        return count;
    }

    /**
     * Loads all layout properties from a reader: background image,
     * icon resources, text element positions/colours/sizes, and all button
     * sprite info, then initialises the buttons and paint styles.
     *
     * @param buffReader the reader positioned at the start of the layout data
     * @param context    the activity context used to resolve resource ids
     */
    public void loadLayout(BufferedReader buffReader, Context context) {

        // The layout lines are split on "~" because String.split takes a regular expression and
        // "~" has no special meaning there; a field that itself contains "~" would shift every
        // later index. The skip loops stop on null, so a layout that ends early reaches split on
        // null and the NullPointerException lands in the catch below, leaving every later field at
        // its default.
        String dataStr, str = new String("~");
        String[] data, style;

        // Every step below reads the next data line in a fixed order, so the layout file must list
        // its records in exactly this sequence; inserting or dropping a record shifts all later
        // records onto the wrong fields. Any parse failure stops loading at that point, so
        // updateCenter, createButtons and applyPaintStyles are only reached when every record
        // parsed.
        try {
            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load background image
            backgroundRes = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load locked image
            lockedInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load locked image position and size
            lockedInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            lockedInfo.y = Screen.scaleHeightTruncated(Integer.parseInt(data[2]));
            lockedInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            lockedInfo.height = Screen.scaleHeightTruncated(Integer.parseInt(data[4]));

            // Load locked image region
            lockedStyle.x = Integer.parseInt(data[5]);
            lockedStyle.y = Integer.parseInt(data[6]);
            lockedStyle.width = Integer.parseInt(data[7]);
            lockedStyle.height = Integer.parseInt(data[8]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load locked button image
            lockedButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load locked button image position and size
            lockedButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            lockedButtonInfo.y = Screen.scaleHeightTruncated(Integer.parseInt(data[2]));
            lockedButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            lockedButtonInfo.height = Screen.scaleHeightTruncated(Integer.parseInt(data[4]));

            // Load locked button image region
            lockedButtonStyle.x = Integer.parseInt(data[5]);
            lockedButtonStyle.y = Integer.parseInt(data[6]);
            lockedButtonStyle.width = Integer.parseInt(data[7]);
            lockedButtonStyle.height = Integer.parseInt(data[8]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load title text position
            titlePos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            titlePos.posY = Screen.scaleHeightTruncated(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load title text font
            titleFontAsset = data[0];

            // Load title text size
            titleTextSize = Screen.scaleWidthRounded(Integer.parseInt(data[1]));

            // Load title text color
            titleColor.red = Integer.parseInt(data[2]);
            titleColor.green = Integer.parseInt(data[3]);
            titleColor.blue = Integer.parseInt(data[4]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load level number text position
            numberPos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            numberPos.posY = Screen.scaleHeightTruncated(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load level number text font
            numberFontAsset = data[0];

            // Load level number text size
            numberTextSize = Screen.scaleWidthRounded(Integer.parseInt(data[1]));

            // Load level number text color
            numberColor.red = Integer.parseInt(data[2]);
            numberColor.green = Integer.parseInt(data[3]);
            numberColor.blue = Integer.parseInt(data[4]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load unlocked image
            unlockedInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load unlocked image position and size
            unlockedInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            unlockedInfo.y = Screen.scaleHeightTruncated(Integer.parseInt(data[2]));
            unlockedInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            unlockedInfo.height = Screen.scaleHeightTruncated(Integer.parseInt(data[4]));

            // Load unlocked image region
            unlockedStyle.x = Integer.parseInt(data[5]);
            unlockedStyle.y = Integer.parseInt(data[6]);
            unlockedStyle.width = Integer.parseInt(data[7]);
            unlockedStyle.height = Integer.parseInt(data[8]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load score text position
            scoreCountPos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            scoreCountPos.posY = Screen.scaleHeightTruncated(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load score text font
            scoreFontAsset = data[0];

            // Load score text size
            scoreTextSize = Screen.scaleWidthRounded(Integer.parseInt(data[1]));

            // Load score text color
            scoreColor.red = Integer.parseInt(data[2]);
            scoreColor.green = Integer.parseInt(data[3]);
            scoreColor.blue = Integer.parseInt(data[4]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load score star rating position
            scorePos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            scorePos.posY = Screen.scaleHeightTruncated(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load pack score text position
            starPos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            starPos.posY = Screen.scaleHeightTruncated(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load pack score text font
            subtitleFontAsset = data[0];

            // Load pack score text size
            subtitleTextSize = Screen.scaleWidthRounded(Integer.parseInt(data[1]));

            // Load pack score text color
            subtitleColor.red = Integer.parseInt(data[2]);
            subtitleColor.green = Integer.parseInt(data[3]);
            subtitleColor.blue = Integer.parseInt(data[4]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load second pack title text position
            subtitlePos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            subtitlePos.posY = Screen.scaleHeightTruncated(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load second pack title text font
            starFontAsset = data[0];

            // Load second pack title text size
            starTextSize = Screen.scaleWidthRounded(Integer.parseInt(data[1]));

            // Load second pack title text color
            starColor.red = Integer.parseInt(data[2]);
            starColor.green = Integer.parseInt(data[3]);
            starColor.blue = Integer.parseInt(data[4]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load pack star rating position
            backPos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            backPos.posY = Screen.scaleHeightTruncated(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load count text position
            countPos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            countPos.posY = Screen.scaleHeightTruncated(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load count text font
            countFontAsset = data[0];

            // Load count text size
            countTextSize = Screen.scaleWidthRounded(Integer.parseInt(data[1]));

            // Load count text color
            countColor.red = Integer.parseInt(data[2]);
            countColor.green = Integer.parseInt(data[3]);
            countColor.blue = Integer.parseInt(data[4]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load "completed in this pack" text position
            donePos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            donePos.posY = Screen.scaleHeightTruncated(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load "completed in this pack" text font
            doneFontAsset = data[0];

            // Load "completed in this pack" text size
            doneTextSize = Screen.scaleWidthRounded(Integer.parseInt(data[1]));

            // Load "completed in this pack" text color
            doneColor.red = Integer.parseInt(data[2]);
            doneColor.green = Integer.parseInt(data[3]);
            doneColor.blue = Integer.parseInt(data[4]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load options button image
            optionsButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load options button image position and size
            optionsButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            optionsButtonInfo.y = Screen.scaleHeightTruncated(Integer.parseInt(data[2]));
            optionsButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            optionsButtonInfo.height = Screen.scaleHeightTruncated(Integer.parseInt(data[4]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load back button image
            backButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load back button image position and size
            backButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            backButtonInfo.y = Screen.scaleHeightTruncated(Integer.parseInt(data[2]));
            backButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            backButtonInfo.height = Screen.scaleHeightTruncated(Integer.parseInt(data[4]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load next button image
            nextButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load next button image position and size
            nextButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            nextButtonInfo.y = Screen.scaleHeightTruncated(Integer.parseInt(data[2]));
            nextButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            nextButtonInfo.height = Screen.scaleHeightTruncated(Integer.parseInt(data[4]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load play button image
            playButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load play button image position and size
            playButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            playButtonInfo.y = Screen.scaleHeightTruncated(Integer.parseInt(data[2]));
            playButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            playButtonInfo.height = Screen.scaleHeightTruncated(Integer.parseInt(data[4]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load menu image
            menuButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load menu image position and size
            menuButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            menuButtonInfo.y = Screen.scaleHeightTruncated(Integer.parseInt(data[2]));
            menuButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            menuButtonInfo.height = Screen.scaleHeightTruncated(Integer.parseInt(data[4]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load icon image
            iconRes = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load maximum icon size
            maxButtonWidth = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            // The height is scaled with the width factor, unlike the other heights in this file,
            // so the icon keeps its aspect ratio on screens whose scale factors differ; for
            // example a 200 by 100 icon with a width factor of 1.5 becomes 300 by 150 whatever the
            // height factor is.
            maxButtonHeight = Screen.scaleWidthRounded(Integer.parseInt(data[2]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load load icon image
            hintRes = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Update icon center and size
            updateCenter();

            // Create buttons
            createButtons(context);

            // Apply text styles
            applyPaintStyles(context);

        } catch (Exception e) {

            // Errors are only printed, so after a failed load the buttons can still be null and
            // draw or dispatchTouch will then throw on the first frame or touch.
            e.printStackTrace();
        }
    }

    /**
     * Creates all {@link MenuButton} instances from the loaded sprite infos
     * and attaches their click listeners.
     *
     * @param context the activity context used to load button bitmaps
     */
    public void createButtons(Context context) {

        // Create back button
        backButton = new MenuButton(context, backButtonInfo.imageId, 0);
        backButton.setSelectable(true);
        backButton.setDestRect(backButtonInfo.x, backButtonInfo.y, backButtonInfo.width, backButtonInfo.height);
        backButton.setClickListener(new LevelOpenListener(this));

        // Create next button
        nextButton = new MenuButton(context, nextButtonInfo.imageId, 0);
        nextButton.setSelectable(true);
        nextButton.setDestRect(nextButtonInfo.x, nextButtonInfo.y, nextButtonInfo.width, nextButtonInfo.height);
        nextButton.setClickListener(new ResumeListener(this));

        // Create play button
        playButton = new MenuButton(context, playButtonInfo.imageId, 0);
        playButton.setSelectable(true);
        playButton.setDestRect(playButtonInfo.x, playButtonInfo.y, playButtonInfo.width, playButtonInfo.height);
        playButton.setClickListener(new AdDismissListener(this));

        // Create options button
        optionsButton = new MenuButton(context, optionsButtonInfo.imageId, 0);
        optionsButton.setSelectable(true);
        optionsButton.setDestRect(optionsButtonInfo.x, optionsButtonInfo.y, optionsButtonInfo.width, optionsButtonInfo.height);
        optionsButton.setClickListener(new ContinueListener(this));

        // Create menu button
        menuButton = new MenuButton(context, menuButtonInfo.imageId, 0);
        menuButton.setSelectable(true);
        menuButton.setDestRect(menuButtonInfo.x, menuButtonInfo.y, menuButtonInfo.width, menuButtonInfo.height);
        menuButton.setClickListener(new CloseDialogListener(this));
    }

    /**
     * Forwards a touch event to the nested {@link MenuButton} instances, but
     * only while the info overlay is not open and no load is in progress.
     * Back is blocked for the last level of the last pack; next is blocked
     * when the current attempt has failed, and options only take touches then.
     *
     * @param tx     the x coordinate of the touch
     * @param ty     the y coordinate of the touch
     * @param action the MotionEvent action constant
     */
    public void dispatchTouch(int tx, int ty, int action) {

        // Check if info overlay and loading icon are not shown
        if (!loadRequested && !infoOpen) {

            // Check if level is not the last level
            if (MainScreen.getLevel() != LevelView.packCount - 1 || MainScreen.getPage() != LevelView.packs[MainScreen.getLevel()].levelCount - 1) {

                // Forward touch to back button
                backButton.handleTouch(tx, ty, action);
            }

            // Check if current level attempt did not fail
            if (!(failedState == 1)) {

                // Forward touch to next button
                nextButton.handleTouch(tx, ty, action);
            }

            // Forward touch to play button
            playButton.handleTouch(tx, ty, action);

            // Forward touch to menu button
            menuButton.handleTouch(tx, ty, action);

            // Check if current level attempt failed
            if (failedState == 1) {

                // Forward touch to options button
                optionsButton.handleTouch(tx, ty, action);
            }
        }
    }

    /**
     * Handles a touch on the overlay icon itself: closes the info overlay
     * if open, or starts loading the first level of the next pack when the
     * load icon is tapped.
     *
     * @param m the touch event
     */
    public void handleTouch(MotionEvent m) {

        // Check if icon was touched
        if (m.getAction() == MotionEvent.ACTION_UP) {
            // The hit area uses the current animated size, so while the icon is still growing the
            // touchable area is smaller than the final icon. The bounds are strict, so a touch
            // exactly on an edge is ignored.
            if ((m.getX() > centerX - buttonWidth / 2) && (m.getX() < centerX + buttonWidth / 2) && (m.getY() > centerY - buttonHeight / 2) && (m.getY() < centerY + buttonHeight / 2)) {

                // Check if info overlay was open
                if (infoOpen) {

                    // Close info overlay
                    infoOpen = false;

                } else if (loadRequested) {

                    // Close loading icon
                    loadRequested = false;

                    // Display loading text
                    BitmapCache.showTooltip("Loading...");

                    // Set next level and page
                    MainScreen.setLevel(MainScreen.getLevel() + 1);
                    MainScreen.setPage(0);

                    // Set screen view to game view
                    Screen.setScreenId(65);

                    // Start loading level
                    Renderer.IDLE.value = 302;
                }

                // Reset icon position and size
                updateCenter();
            }
        }
    }

    /**
     * Recycles all images used by the view.
     */
    public void recycleImages() {

        // Recycle background image
        BitmapCache.recycleBitmap(backgroundRes);

        // Recycle locked sprite image
        BitmapCache.recycleBitmap(lockedInfo.imageId);

        // Recycle unlocked sprite image
        BitmapCache.recycleBitmap(unlockedInfo.imageId);

        // Recycle locked button image
        BitmapCache.recycleBitmap(lockedButtonInfo.imageId);

        // Recycle info icon image
        BitmapCache.recycleBitmap(iconRes);

        // Recycle load icon image
        BitmapCache.recycleBitmap(hintRes);
    }
}
