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
    static int unlockedIconRes;

    /** Icon shown in the centre of the screen once a level load has been requested. */
    int nextPackIconRes;

    /** Current width of the expanding icon; animated each frame. */
    static int iconWidth;

    /** Current height of the expanding icon; animated each frame. */
    static int iconHeight;

    /** Maximum width the icon expands to. */
    static int maxIconWidth;

    /** Maximum height the icon expands to. */
    static int maxIconHeight;

    /** X coordinate of the icon centre in screen pixels. */
    static int centerX;

    /** Y coordinate of the icon centre in screen pixels. */
    static int centerY;

    /** {@code true} once a level-load has been requested (icon shown). */
    static boolean loadRequested;

    /*----------------------------------------------------------------
     *  Sprite info records
     *----------------------------------------------------------------*/

    /** Next-level button sprite. */
    ImageInfo nextLevelButtonInfo = new ImageInfo();

    /** Replay button sprite. */
    ImageInfo replayButtonInfo = new ImageInfo();

    /** Main-menu button sprite. */
    ImageInfo mainMenuButtonInfo = new ImageInfo();

    /** Retry button sprite (shown when the attempt failed). */
    ImageInfo retryButtonInfo = new ImageInfo();

    /** Games-service button sprite. */
    ImageInfo gamesButtonInfo = new ImageInfo();

    /** Sprite drawn with the score when the attempt did not fail. */
    ImageInfo completedBannerInfo = new ImageInfo();

    /** Second sprite drawn with the score when the attempt did not fail. */
    ImageInfo scoreBannerInfo = new ImageInfo();

    /** Sprite drawn when the attempt failed. */
    ImageInfo failedBannerInfo = new ImageInfo();

    /*----------------------------------------------------------------
     *  Texture atlas style records
     *----------------------------------------------------------------*/

    /** Atlas sub-rectangle for the completed banner. */
    Bounds completedBannerSource = new Bounds();

    /** Atlas sub-rectangle for the score banner. */
    Bounds scoreBannerSource = new Bounds();

    /** Atlas sub-rectangle for the failed banner. */
    Bounds failedBannerSource = new Bounds();

    /*----------------------------------------------------------------
     *  Text element positions / colour / size fields
     *----------------------------------------------------------------*/

    /** Position (x, y) of the pack title text. */
    PointF titlePos = new PointF();

    /** Position (x, y) of the level number text. */
    PointF numberPos = new PointF();

    /** Position (x, y) of the star rating for the score. */
    PointF scoreStarsPos = new PointF();

    /** Position (x, y) of the score text. */
    PointF scoreCountPos = new PointF();

    /** Position (x, y) of the pack score text. */
    PointF packScorePos = new PointF();

    /** Position (x, y) of the second pack title text. */
    PointF packRankPos = new PointF();

    /** Position (x, y) of the pack star rating. */
    PointF packStarsPos = new PointF();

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
    ColorRgb packScoreColor = new ColorRgb();

    /** Colour of the second pack title text. */
    ColorRgb packRankColor = new ColorRgb();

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
    Paint packScorePaint;

    /** Paint used to render the second pack title text. */
    Paint packRankPaint;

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
    String packScoreFontAsset;

    /** Asset font name for the second pack title text. */
    String packRankFontAsset;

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
    int packScoreTextSize;

    /** Pixel size of the second pack title text. */
    int packRankTextSize;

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

    /** Button used to advance to the next level. */
    MenuButton nextLevelButton;

    /** Button used to replay the current level. */
    MenuButton replayButton;

    /** Button used to return to the main menu. */
    MenuButton mainMenuButton;

    /** Button used to retry the level (shown on failure). */
    MenuButton retryButton;

    /** Button used to open the games service. */
    MenuButton gamesButton;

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
        packScorePaint = new Paint();
        packRankPaint = new Paint();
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
        canvas.drawText(LevelView.packs[MainScreen.getPack()].description, titlePos.posX, titlePos.posY, titlePaint);

        // Draw subtitle text
        canvas.drawText(LevelView.packs[MainScreen.getPack()].subtitle, titlePos.posX, titlePos.posY + titleTextSize, titlePaint);

        // Draw level number text
        canvas.drawText("" + (MainScreen.getLevel() + 1), numberPos.posX, numberPos.posY, numberPaint);

        // Draw pack score text
        canvas.drawText("" + LevelView.packs[MainScreen.getPack()].score, packScorePos.posX, packScorePos.posY, packScorePaint);

        // Draw second pack title text
        float ranking = LevelView.packs[MainScreen.getPack()].rating;
        // The ranking is read before the text is drawn but only used for the pack star bar below.
        canvas.drawText(LevelView.packs[MainScreen.getPack()].title, packRankPos.posX, packRankPos.posY, packRankPaint);

        // Draw pack star rating background
        BitmapCache.drawRegionFiltered(canvas, LevelView.emptyStarsImage, (int) packStarsPos.posX, (int) packStarsPos.posY, LevelView.starBarWidth, LevelView.starBarHeight, LevelView.emptyStarsBounds.x, LevelView.emptyStarsBounds.y, LevelView.emptyStarsBounds.width, LevelView.emptyStarsBounds.height, true);

        // The filled overlay is cropped to ranking fifths of both the destination width and the
        // source region, so a ranking of 2.5 with a source width of 100 draws the left 50 source
        // pixels into half the destination width; a ranking of 0 or less skips the draw so no
        // zero-width region is requested.
        if (ranking > 0) {

            // Draw filled part of pack star rating
            BitmapCache.drawRegionFiltered(canvas, LevelView.filledStarsImage, (int) packStarsPos.posX, (int) packStarsPos.posY, Math.round(LevelView.starBarWidth / 5.0F * ranking), LevelView.starBarHeight, LevelView.filledStarsBounds.x, LevelView.filledStarsBounds.y, Math.round(LevelView.filledStarsBounds.width * ranking / 5), LevelView.filledStarsBounds.height, true);

        }

        // Only a failedState of exactly 0 shows the score block; any other value, not just 1,
        // takes the failed branch. The replay button and its touches, however, are hidden only for
        // the value 1, so other values show both the failed sprites and the replay button.
        if (failedState == 0) {
            // Draw completed banner and score text
            BitmapCache.drawRegionFiltered(canvas, completedBannerInfo.imageId, completedBannerInfo.x, completedBannerInfo.y, completedBannerInfo.width, completedBannerInfo.height, completedBannerSource.x, completedBannerSource.y, completedBannerSource.width, completedBannerSource.height, true);
            canvas.drawText("" + score, scoreCountPos.posX, scoreCountPos.posY, scorePaint);

            // Draw score star rating background
            float star = LevelView.computeStarRating(score, LevelView.packs[MainScreen.getPack()].thresholds);
            BitmapCache.drawRegionFiltered(canvas, LevelView.emptyStarsImage, (int) scoreStarsPos.posX, (int) scoreStarsPos.posY, LevelView.starBarWidth, LevelView.starBarHeight, LevelView.emptyStarsBounds.x, LevelView.emptyStarsBounds.y, LevelView.emptyStarsBounds.width, LevelView.emptyStarsBounds.height, true);
            // Same fifths scaling as the pack rating: a star value of 4 draws the left four fifths
            // of the filled strip over the empty background drawn just above.
            if (star > 0) {

                // Draw filled part of score star rating
                BitmapCache.drawRegionFiltered(canvas, LevelView.filledStarsImage, (int) scoreStarsPos.posX, (int) scoreStarsPos.posY, Math.round(LevelView.starBarWidth / 5.0F * star), LevelView.starBarHeight, LevelView.filledStarsBounds.x, LevelView.filledStarsBounds.y, Math.round(LevelView.filledStarsBounds.width * star / 5), LevelView.filledStarsBounds.height, true);

            }

            // Draw score banner
            BitmapCache.drawRegionFiltered(canvas, scoreBannerInfo.imageId, scoreBannerInfo.x, scoreBannerInfo.y, scoreBannerInfo.width, scoreBannerInfo.height, scoreBannerSource.x, scoreBannerSource.y, scoreBannerSource.width, scoreBannerSource.height, true);
        } else {
            // Draw failed banner
            BitmapCache.drawRegionFiltered(canvas, failedBannerInfo.imageId, failedBannerInfo.x, failedBannerInfo.y, failedBannerInfo.width, failedBannerInfo.height, failedBannerSource.x, failedBannerSource.y, failedBannerSource.width, failedBannerSource.height, true);

            // Draw retry button
            retryButton.draw(canvas);
        }

        // Count completed levels in this pack
        int complete = countCompleted(MainScreen.getPack());

        // Draw completion count text
        canvas.drawText(complete + "  of  " + LevelView.packs[MainScreen.getPack()].levelCount + " levels ", countPos.posX, countPos.posY, countPaint);

        // Draw "completed in this pack" text
        canvas.drawText("completed in this pack", donePos.posX, donePos.posY, donePaint);

        // Draw next level button unless this is the last level of the last pack
        if (MainScreen.getPack() != LevelView.packCount - 1 || MainScreen.getLevel() != LevelView.packs[MainScreen.getPack()].levelCount - 1) {
            nextLevelButton.draw(canvas);
        }

        // Draw replay button
        if (!(failedState == 1)) {
            replayButton.draw(canvas);
        }

        // Draw main menu button
        mainMenuButton.draw(canvas);

        // Draw games button
        gamesButton.draw(canvas);

        // Draw overlay icon
        if (infoOpen) {
            drawIcon(canvas, unlockedIconRes);
        } else if (loadRequested) {
            drawIcon(canvas, nextPackIconRes);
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
        packScorePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), packScoreFontAsset));
        scorePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), scoreFontAsset));
        packRankPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), packRankFontAsset));
        countPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), countFontAsset));
        donePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), doneFontAsset));

        // Set text paint colours
        titlePaint.setColor(Color.rgb(titleColor.red, titleColor.green, titleColor.blue));
        numberPaint.setColor(Color.rgb(numberColor.red, numberColor.green, numberColor.blue));
        packScorePaint.setColor(Color.rgb(packScoreColor.red, packScoreColor.green, packScoreColor.blue));
        scorePaint.setColor(Color.rgb(scoreColor.red, scoreColor.green, scoreColor.blue));
        packRankPaint.setColor(Color.rgb(packRankColor.red, packRankColor.green, packRankColor.blue));
        countPaint.setColor(Color.rgb(countColor.red, countColor.green, countColor.blue));
        donePaint.setColor(Color.rgb(doneColor.red, doneColor.green, doneColor.blue));

        // Set text paint sizes
        titlePaint.setTextSize(titleTextSize);
        numberPaint.setTextSize(numberTextSize);
        packScorePaint.setTextSize(packScoreTextSize);
        scorePaint.setTextSize(scoreTextSize);
        packRankPaint.setTextSize(packRankTextSize);
        countPaint.setTextSize(countTextSize);
        donePaint.setTextSize(doneTextSize);

        // Set text paint alignments
        titlePaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        packScorePaint.setTextAlign(Paint.Align.CENTER);
        scorePaint.setTextAlign(Paint.Align.CENTER);
        packRankPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextAlign(Paint.Align.CENTER);
        donePaint.setTextAlign(Paint.Align.CENTER);

        // Set text paint anti-aliasing
        titlePaint.setAntiAlias(true);
        numberPaint.setAntiAlias(true);
        packScorePaint.setAntiAlias(true);
        scorePaint.setAntiAlias(true);
        packRankPaint.setAntiAlias(true);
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
        iconWidth = maxIconWidth / 2;

        // Update icon height
        iconHeight = maxIconHeight / 2;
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
        BitmapCache.drawFiltered(canvas, image, centerX - iconWidth / 2, centerY - iconHeight / 2, iconWidth, iconHeight, true);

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
        iconWidth = iconWidth < maxIconWidth ? iconWidth + size : maxIconWidth;

        // Set icon height
        iconHeight = iconHeight < maxIconHeight ? iconHeight + size : maxIconHeight;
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
            LevelView.scoreEditor.putInt("LEVEL_FAILED_COUNT" + MainScreen.getPack() + "_" + MainScreen.getLevel(), ++LevelView.packs[MainScreen.getPack()].tiles[MainScreen.getLevel()].failCount);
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

        // Preload completed banner image
        BitmapCache.preload(completedBannerInfo.imageId);

        // Preload score banner image
        BitmapCache.preload(scoreBannerInfo.imageId);

        // Preload failed banner image
        BitmapCache.preload(failedBannerInfo.imageId);

        // Preload unlocked icon image
        BitmapCache.preload(unlockedIconRes);

        // Preload next pack icon image
        BitmapCache.preload(nextPackIconRes);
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

            // Load completed banner image
            completedBannerInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load completed banner image position and size
            completedBannerInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            completedBannerInfo.y = Screen.scaleHeightRounded(Integer.parseInt(data[2]));
            completedBannerInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            completedBannerInfo.height = Screen.scaleHeightRounded(Integer.parseInt(data[4]));

            // Load completed banner image region
            completedBannerSource.x = Integer.parseInt(data[5]);
            completedBannerSource.y = Integer.parseInt(data[6]);
            completedBannerSource.width = Integer.parseInt(data[7]);
            completedBannerSource.height = Integer.parseInt(data[8]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load failed banner image
            failedBannerInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load failed banner image position and size
            failedBannerInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            failedBannerInfo.y = Screen.scaleHeightRounded(Integer.parseInt(data[2]));
            failedBannerInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            failedBannerInfo.height = Screen.scaleHeightRounded(Integer.parseInt(data[4]));

            // Load failed banner image region
            failedBannerSource.x = Integer.parseInt(data[5]);
            failedBannerSource.y = Integer.parseInt(data[6]);
            failedBannerSource.width = Integer.parseInt(data[7]);
            failedBannerSource.height = Integer.parseInt(data[8]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load title text position
            titlePos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            titlePos.posY = Screen.scaleHeightRounded(Integer.parseInt(data[1]));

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
            numberPos.posY = Screen.scaleHeightRounded(Integer.parseInt(data[1]));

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

            // Load score banner image
            scoreBannerInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load score banner image position and size
            scoreBannerInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            scoreBannerInfo.y = Screen.scaleHeightRounded(Integer.parseInt(data[2]));
            scoreBannerInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            scoreBannerInfo.height = Screen.scaleHeightRounded(Integer.parseInt(data[4]));

            // Load score banner image region
            scoreBannerSource.x = Integer.parseInt(data[5]);
            scoreBannerSource.y = Integer.parseInt(data[6]);
            scoreBannerSource.width = Integer.parseInt(data[7]);
            scoreBannerSource.height = Integer.parseInt(data[8]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load score text position
            scoreCountPos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            scoreCountPos.posY = Screen.scaleHeightRounded(Integer.parseInt(data[1]));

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
            scoreStarsPos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            scoreStarsPos.posY = Screen.scaleHeightRounded(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load pack score text position
            packScorePos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            packScorePos.posY = Screen.scaleHeightRounded(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load pack score text font
            packScoreFontAsset = data[0];

            // Load pack score text size
            packScoreTextSize = Screen.scaleWidthRounded(Integer.parseInt(data[1]));

            // Load pack score text color
            packScoreColor.red = Integer.parseInt(data[2]);
            packScoreColor.green = Integer.parseInt(data[3]);
            packScoreColor.blue = Integer.parseInt(data[4]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load second pack title text position
            packRankPos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            packRankPos.posY = Screen.scaleHeightRounded(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load second pack title text font
            packRankFontAsset = data[0];

            // Load second pack title text size
            packRankTextSize = Screen.scaleWidthRounded(Integer.parseInt(data[1]));

            // Load second pack title text color
            packRankColor.red = Integer.parseInt(data[2]);
            packRankColor.green = Integer.parseInt(data[3]);
            packRankColor.blue = Integer.parseInt(data[4]);

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load pack star rating position
            packStarsPos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            packStarsPos.posY = Screen.scaleHeightRounded(Integer.parseInt(data[1]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load count text position
            countPos.posX = Screen.scaleWidthRounded(Integer.parseInt(data[0]));
            countPos.posY = Screen.scaleHeightRounded(Integer.parseInt(data[1]));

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
            donePos.posY = Screen.scaleHeightRounded(Integer.parseInt(data[1]));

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

            // Load retry button image
            retryButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load retry button image position and size
            retryButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            retryButtonInfo.y = Screen.scaleHeightRounded(Integer.parseInt(data[2]));
            retryButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            retryButtonInfo.height = Screen.scaleHeightRounded(Integer.parseInt(data[4]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load next level button image
            nextLevelButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load next level button image position and size
            nextLevelButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            nextLevelButtonInfo.y = Screen.scaleHeightRounded(Integer.parseInt(data[2]));
            nextLevelButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            nextLevelButtonInfo.height = Screen.scaleHeightRounded(Integer.parseInt(data[4]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load replay button image
            replayButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load replay button image position and size
            replayButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            replayButtonInfo.y = Screen.scaleHeightRounded(Integer.parseInt(data[2]));
            replayButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            replayButtonInfo.height = Screen.scaleHeightRounded(Integer.parseInt(data[4]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load main menu button image
            mainMenuButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load main menu button image position and size
            mainMenuButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            mainMenuButtonInfo.y = Screen.scaleHeightRounded(Integer.parseInt(data[2]));
            mainMenuButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            mainMenuButtonInfo.height = Screen.scaleHeightRounded(Integer.parseInt(data[4]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load games button image
            gamesButtonInfo.imageId = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load games button image position and size
            gamesButtonInfo.x = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            gamesButtonInfo.y = Screen.scaleHeightRounded(Integer.parseInt(data[2]));
            gamesButtonInfo.width = Screen.scaleWidthRounded(Integer.parseInt(data[3]));
            gamesButtonInfo.height = Screen.scaleHeightRounded(Integer.parseInt(data[4]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load unlocked icon image
            unlockedIconRes = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

            // Load maximum icon size
            maxIconWidth = Screen.scaleWidthRounded(Integer.parseInt(data[1]));
            // The height is scaled with the width factor, unlike the other heights in this file,
            // so the icon keeps its aspect ratio on screens whose scale factors differ; for
            // example a 200 by 100 icon with a width factor of 1.5 becomes 300 by 150 whatever the
            // height factor is.
            maxIconHeight = Screen.scaleWidthRounded(Integer.parseInt(data[2]));

            // Skip blank and comment lines
            do {

                // Read next line
                dataStr = buffReader.readLine();

            } while (dataStr != null && (dataStr.trim().length() == 0 || dataStr.startsWith("//")));

            // Divide data segments into array
            data = dataStr.split(str);

            // Load next pack icon image
            nextPackIconRes = context.getResources().getIdentifier(data[0].substring(0, data[0].indexOf('.')), "drawable", context.getPackageName());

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

        // Create next level button
        nextLevelButton = new MenuButton(context, nextLevelButtonInfo.imageId, 0);
        nextLevelButton.setSelectable(true);
        nextLevelButton.setDestRect(nextLevelButtonInfo.x, nextLevelButtonInfo.y, nextLevelButtonInfo.width, nextLevelButtonInfo.height);
        nextLevelButton.setClickListener(new NextLevelListener(this));

        // Create replay button
        replayButton = new MenuButton(context, replayButtonInfo.imageId, 0);
        replayButton.setSelectable(true);
        replayButton.setDestRect(replayButtonInfo.x, replayButtonInfo.y, replayButtonInfo.width, replayButtonInfo.height);
        replayButton.setClickListener(new ReplayListener(this));

        // Create main menu button
        mainMenuButton = new MenuButton(context, mainMenuButtonInfo.imageId, 0);
        mainMenuButton.setSelectable(true);
        mainMenuButton.setDestRect(mainMenuButtonInfo.x, mainMenuButtonInfo.y, mainMenuButtonInfo.width, mainMenuButtonInfo.height);
        mainMenuButton.setClickListener(new ResultMenuListener(this));

        // Create retry button
        retryButton = new MenuButton(context, retryButtonInfo.imageId, 0);
        retryButton.setSelectable(true);
        retryButton.setDestRect(retryButtonInfo.x, retryButtonInfo.y, retryButtonInfo.width, retryButtonInfo.height);
        retryButton.setClickListener(new RetryListener(this));

        // Create games button
        gamesButton = new MenuButton(context, gamesButtonInfo.imageId, 0);
        gamesButton.setSelectable(true);
        gamesButton.setDestRect(gamesButtonInfo.x, gamesButtonInfo.y, gamesButtonInfo.width, gamesButtonInfo.height);
        gamesButton.setClickListener(new CloseDialogListener(this));
    }

    /**
     * Forwards a touch event to the nested {@link MenuButton} instances, but
     * only while the info overlay is not open and no load is in progress.
     * Next level is blocked for the last level of the last pack; replay is blocked
     * when the current attempt has failed, and retry only takes touches then.
     *
     * @param tx     the x coordinate of the touch
     * @param ty     the y coordinate of the touch
     * @param action the MotionEvent action constant
     */
    public void dispatchTouch(int tx, int ty, int action) {

        // Check if info overlay and loading icon are not shown
        if (!loadRequested && !infoOpen) {

            // Check if level is not the last level
            if (MainScreen.getPack() != LevelView.packCount - 1 || MainScreen.getLevel() != LevelView.packs[MainScreen.getPack()].levelCount - 1) {

                // Forward touch to next level button
                nextLevelButton.handleTouch(tx, ty, action);
            }

            // Check if current level attempt did not fail
            if (!(failedState == 1)) {

                // Forward touch to replay button
                replayButton.handleTouch(tx, ty, action);
            }

            // Forward touch to main menu button
            mainMenuButton.handleTouch(tx, ty, action);

            // Forward touch to games button
            gamesButton.handleTouch(tx, ty, action);

            // Check if current level attempt failed
            if (failedState == 1) {

                // Forward touch to retry button
                retryButton.handleTouch(tx, ty, action);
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
            if ((m.getX() > centerX - iconWidth / 2) && (m.getX() < centerX + iconWidth / 2) && (m.getY() > centerY - iconHeight / 2) && (m.getY() < centerY + iconHeight / 2)) {

                // Check if info overlay was open
                if (infoOpen) {

                    // Close info overlay
                    infoOpen = false;

                } else if (loadRequested) {

                    // Close loading icon
                    loadRequested = false;

                    // Display loading text
                    BitmapCache.showTooltip("Loading...");

                    // Set next pack and level
                    MainScreen.setPack(MainScreen.getPack() + 1);
                    MainScreen.setLevel(0);

                    // Set screen view to game view
                    Screen.setScreenId(65);

                    // Start loading level
                    Renderer.GAME_STATE.value = 302;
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

        // Recycle completed banner image
        BitmapCache.recycleBitmap(completedBannerInfo.imageId);

        // Recycle score banner image
        BitmapCache.recycleBitmap(scoreBannerInfo.imageId);

        // Recycle failed banner image
        BitmapCache.recycleBitmap(failedBannerInfo.imageId);

        // Recycle unlocked icon image
        BitmapCache.recycleBitmap(unlockedIconRes);

        // Recycle next pack icon image
        BitmapCache.recycleBitmap(nextPackIconRes);
    }
}
