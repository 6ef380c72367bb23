package ads.panel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Daily show limit and minimum interval between shows for the top panel.
 */
public class TopFrequencyCap {

    long windowStartTime;
    long lastShownTime = 0;
    boolean enabled = false;

    int intervalMinutes = 0;
    int maxShowCount = 0;
    int showCount = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public final String TIME_PREF_KEY = "TIME_PREF_KEY";
    public final String COUNT_PREF_KEY = "COUNT_PREF_KEY";
    public final String LAST_AD_SHOWN_KEY = "LAST_AD_SHOWN_TIME";

    public TopFrequencyCap(Context context) {
        prefs = context.getSharedPreferences("timePrefTop", 0);
        prefsEditor = prefs.edit();
        windowStartTime = prefs.getLong(TIME_PREF_KEY, 0);
        showCount = prefs.getInt(COUNT_PREF_KEY, 0);
        lastShownTime = prefs.getLong(LAST_AD_SHOWN_KEY, 0);
    }

    /**
     * Starts a fresh window when none exists, when the clock is behind the saved start, or when 24
     * hours have passed. A reset clears both the count and the last-shown time, and the new start
     * and the cleared count are committed.
     */
    public void resetIfExpired() {
        long currentTime = System.currentTimeMillis();
        long savedTime = prefs.getLong(TIME_PREF_KEY, 0);

        if (currentTime < savedTime) {
            windowStartTime = 0; // Clock is behind the saved start: start a new window
        }
        if (this.windowStartTime == 0) {
            this.showCount = 0;
            this.lastShownTime = 0;

            this.windowStartTime = System.currentTimeMillis();
            prefsEditor.putLong(TIME_PREF_KEY, System.currentTimeMillis());
            prefsEditor.putInt(COUNT_PREF_KEY, showCount);
            prefsEditor.commit();
        } else {
            long timeElapsed = System.currentTimeMillis() - prefs.getLong(TIME_PREF_KEY, 0);
            if (timeElapsed >= 24 * 60 * 60 * 1000) { // 24 hours
                this.showCount = 0;
                this.lastShownTime = 0;

                prefsEditor.putLong(TIME_PREF_KEY, System.currentTimeMillis());
                prefsEditor.putInt(COUNT_PREF_KEY, showCount);
                prefsEditor.commit();
            }
        }
    }

    /**
     * Resets first, so a count from an earlier window never blocks a show. With maxShowCount at 0,
     * no show is ever allowed.
     */
    boolean canShow() {
        resetIfExpired();
        return showCount < maxShowCount;
    }

    void incrementCount() {
        showCount++;
        prefsEditor.putInt(COUNT_PREF_KEY, showCount);
    }


    /**
     * The interval is computed in int arithmetic, e.g. 10 minutes gives 600,000 ms. A
     * lastShownTime of 0 lets any interval pass.
     */
    boolean isIntervalElapsed() {
        long currentTime = System.currentTimeMillis();
        long timeElapsed = currentTime - lastShownTime;

        return timeElapsed >= intervalMinutes * 60 * 1000;
    }

    /**
     * The commit also writes out any count that incrementCount put into the same editor.
     */
    void markShown() {
        lastShownTime = System.currentTimeMillis();
        prefsEditor.putLong(LAST_AD_SHOWN_KEY, lastShownTime);
        prefsEditor.commit();
    }

    /**
     * Sets the minutes required between shows and the maximum number of shows per window.
     */
    void setLimits(int minutes, int maxCount) {
        this.intervalMinutes = minutes;
        this.maxShowCount = maxCount;
    }

    void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

}
