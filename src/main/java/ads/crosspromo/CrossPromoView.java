package ads.crosspromo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Base64;

import java.util.List;

/**
 * One cross-promo ad: AdFetchTask fetches the promo table into the preferences, loadAd picks an
 * ad for an app that is not installed from what is stored, and draw paints its image into the ad
 * bounds. Whether the ad is due follows the table's settings: at least showIntervalDays days
 * between two launches that show it, and only while the launches per day over the last
 * historyDays days stay at or under maxLaunchesPerDay (0 days or 0 launches: no limit).
 */
public class CrossPromoView {
    static final String PROMO_PREFS = "crosspromo_settings";
    static final String ADS_PREFS = "crosspromo_ads";
    private static final String KEY_LAUNCH_DAYS = "launch_days";
    private static final String KEY_LAST_SHOWN_DAY = "last_shown_day";
    private static final String KEY_TABLE = "ads_table";
    /**
     * Milliseconds in a day; today() divides epoch time by it, so a day is a UTC calendar day
     * counted from 1970.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    Context context;
    int showIntervalDays;
    int historyDays;
    float maxLaunchesPerDay;
    String unixTimestamp = "";
    boolean allAppsInstalled;
    volatile boolean loading;
    SharedPreferences.Editor promoEditor;
    SharedPreferences.Editor adsEditor;

    private SharedPreferences promoPrefs;
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private float scalePercent;
    private int launchesInHistory;
    private long lastShownDay;
    private boolean shownThisLaunch;
    private boolean open = true;
    private volatile AdEntry ad;
    private volatile Bitmap adImage;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * A row of the promo table: "package imageUrl priority link".
     */
    class AdEntry {
        final String imageUrl;
        final String packageName;
        byte[] imageBytes;
        final int priority;
        final String link;

        AdEntry(String imageUrl, String packageName, byte[] imageBytes, int priority, String link) {
            this.imageUrl = imageUrl;
            this.packageName = packageName;
            this.imageBytes = imageBytes;
            this.priority = priority;
            this.link = link;
        }
    }

    public CrossPromoView(Context context) {
        this.context = context;
    }

    /**
     * Sets the ad area and the corner radius of the drawn image (pixels), reads the stored
     * settings, counts this launch in the launch history and starts fetching the promo table.
     */
    public void init(Context ctx, int x, int y, int width, int height, String url, int radius) {
        context = ctx;
        setAdBounds(x, y, width, height);
        cornerRadius = radius;
        promoPrefs = ctx.getSharedPreferences(PROMO_PREFS, 0);
        SharedPreferences adsPrefs = ctx.getSharedPreferences(ADS_PREFS, 0);
        promoEditor = promoPrefs.edit();
        adsEditor = adsPrefs.edit();
        showIntervalDays = promoPrefs.getInt("numdays_toshowad", 0);
        historyDays = promoPrefs.getInt("numdays_history", 0);
        maxLaunchesPerDay = promoPrefs.getFloat("numlaunches_perday", 0);
        unixTimestamp = adsPrefs.getString("ads_unix_timestamp", "");
        allAppsInstalled = adsPrefs.getBoolean("is_all_apps_installed", false);
        // -1 means the ad has never been shown, and isDue then skips the interval check.
        lastShownDay = promoPrefs.getLong(KEY_LAST_SHOWN_DAY, -1);

        // The launch days within the history window are kept, and today is added for this launch.
        long today = today();
        StringBuilder days = new StringBuilder();
        launchesInHistory = 0;
        for (String d : promoPrefs.getString(KEY_LAUNCH_DAYS, "").split(",")) {
            // A day is kept while it is fewer than historyDays back: with historyDays 3 and today
            // 100, days 98 to 100 stay and 97 goes; with 0 nothing is kept.
            if (d.length() > 0 && today - Long.parseLong(d) < historyDays) {
                days.append(d).append(',');
                launchesInHistory++;
            }
        }
        // Today is added on every launch, so a day repeats once per launch on it and
        // launchesInHistory counts launches, not distinct days.
        days.append(today);
        launchesInHistory++;
        promoEditor.putString(KEY_LAUNCH_DAYS, days.toString());
        promoEditor.commit();

        // A second init while a fetch is still running starts no second thread.
        if (!loading) {
            loading = true;
            new Thread(new AdFetchTask(this, url)).start();
        }
    }

    /**
     * Days since the epoch in UTC, the unit of the launch list and of lastShownDay.
     */
    private static long today() {
        return System.currentTimeMillis() / DAY_MS;
    }

    /** True when an ad image is loaded, the view is open and the settings let it show. */
    public boolean hasAdToShow() {
        return adImage != null && open && isDue();
    }

    private boolean isDue() {
        // Once shown in this launch the ad stays due, though the interval check below would now
        // fail against the day just stored.
        if (shownThisLaunch) {
            return true;
        }
        // With showIntervalDays 3 and the ad last shown on day 100, it is due again from day 103.
        if (lastShownDay >= 0 && today() - lastShownDay < showIntervalDays) {
            return false;
        }
        // Example: 6 launches, this one included, over historyDays 3 make 2 a day, due when
        // maxLaunchesPerDay is 2 or more.
        return historyDays <= 0 || maxLaunchesPerDay <= 0
                || launchesInHistory / (float) historyDays <= maxLaunchesPerDay;
    }

    public void setAdBounds(int x, int y, int width, int height) {
        bounds.set(x, y, x + width, y + height);
    }

    /**
     * Called while the ad is on screen: the first call in a launch stores today as the day it was
     * last shown, which starts the next show interval; the ad stays due for the rest of the launch.
     */
    public void updateShouldShow() {
        // hasAdToShow is checked before shownThisLaunch is set, so the stored interval and launch
        // rate decide the first show.
        if (!shownThisLaunch && hasAdToShow()) {
            shownThisLaunch = true;
            lastShownDay = today();
            promoEditor.putLong(KEY_LAST_SHOWN_DAY, lastShownDay);
            promoEditor.commit();
        }
    }

    /** Draws the ad image into the bounds, enlarged about their centre by the scale percentage. */
    public synchronized void draw(Canvas canvas) {
        if (!hasAdToShow()) {
            return;
        }
        float grow = scalePercent / 100f;
        RectF dst = new RectF(bounds);
        // scalePercent 10 on a 200x100 area pushes each side out by 10 and 5 pixels, to 220x110; 0
        // draws exactly the bounds.
        dst.inset(-bounds.width() * grow / 2, -bounds.height() * grow / 2);
        Path clip = new Path();
        clip.addRoundRect(dst, cornerRadius, cornerRadius, Path.Direction.CW);
        // save and restore keep the rounded clip from applying to later drawing on the canvas.
        canvas.save();
        canvas.clipPath(clip);
        // A null source rectangle draws the whole bitmap, stretched to dst whatever its aspect
        // ratio.
        canvas.drawBitmap(adImage, null, dst, paint);
        canvas.restore();
    }

    public void scaleAdPercentage(float percent) {
        scalePercent = percent;
    }

    /**
     * Stores the table in the ads preferences in the server's own format, rows joined by "<BR>"
     * and fields by spaces, with each image as a fifth field in Base64 ("-" when it has none).
     */
    void saveAdsTable(Context ctx, List<AdEntry> table) {
        StringBuilder s = new StringBuilder();
        for (AdEntry e : table) {
            if (s.length() > 0) {
                s.append("<BR>");
            }
            // loadAd splits rows on single spaces, so no field may contain a space; NO_WRAP keeps
            // the Base64 free of line breaks.
            s.append(e.packageName).append(' ').append(e.imageUrl).append(' ').append(e.priority)
                    .append(' ').append(e.link).append(' ')
                    .append(e.imageBytes == null ? "-" : Base64.encodeToString(e.imageBytes, Base64.NO_WRAP));
        }
        ctx.getSharedPreferences(ADS_PREFS, 0).edit().putString(KEY_TABLE, s.toString()).commit();
    }

    /**
     * Loads, from the stored table, the ad with the highest priority (the first on a tie) whose
     * app is not installed and whose image decodes. With none, no ad is shown.
     */
    public synchronized void loadAd(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        AdEntry best = null;
        Bitmap bestImage = null;
        boolean anyMissing = false;
        // A missing table splits into one empty row, which the length check skips.
        for (String row : ctx.getSharedPreferences(ADS_PREFS, 0).getString(KEY_TABLE, "").split("<BR>")) {
            String[] f = row.split(" ");
            if (f.length < 5) {
                continue;
            }
            try {
                // getPackageInfo throws NameNotFoundException for an app that is not installed;
                // only those rows go on.
                pm.getPackageInfo(f[0], 0);
                continue;   // installed
            } catch (PackageManager.NameNotFoundException notInstalled) {
                // Set for any app that is not installed, even when its row has no usable image.
                anyMissing = true;
            }
            int priority = Integer.parseInt(f[2]);
            // Only a strictly higher priority replaces the current best, so on a tie the earlier
            // row stays; imageless rows are never decoded.
            if (f[4].equals("-") || (best != null && priority <= best.priority)) {
                continue;
            }
            byte[] bytes = Base64.decode(f[4], Base64.NO_WRAP);
            Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // A row whose image fails to decode is passed over, and a lower row may still win.
            if (image != null) {
                best = new AdEntry(f[1], f[0], bytes, priority, f[3]);
                bestImage = image;
            }
        }
        // All three fields are replaced together, so a table with nothing usable clears the
        // current ad.
        allAppsInstalled = !anyMissing;
        ad = best;
        adImage = bestImage;
    }

    /** Opens the loaded ad's link in whatever app views it. */
    public synchronized void openAdLink() {
        if (ad == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link));
        // context may be any Context, and starting an activity from outside an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public boolean isOpen() {
        return open;
    }

    /** Closes the ad for the rest of this launch. */
    public void hide() {
        open = false;
    }
}
