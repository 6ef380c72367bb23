/*
 * Keeps one lazily created analytics tracker for the whole app and sends screen views and events
 * through it. The tracker is built from the static tracking id the first time one is needed, so
 * setTrackingId must be called before any send.
 */
package app.nav;

import android.content.Context;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsHelper {
    private enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER}

    private static HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
    private static String trackingId;

    public static void setTrackingId(final String trackingId) {
        AnalyticsHelper.trackingId = trackingId;
    }

    /**
     * Synchronized so two threads making the first call cannot build two trackers or wrap the
     * default handler twice.
     */
    private synchronized static Tracker getTracker(final Context context) {
        if (!trackers.containsKey(TrackerType.APP_TRACKER)) {
            final Tracker t = GoogleAnalytics.getInstance(context).newTracker(trackingId);
            // The session timeout value is in seconds.
            t.setSessionTimeout(1L);
            // Wrap the current default handler so uncaught exceptions are reported through the tracker.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(t, Thread.getDefaultUncaughtExceptionHandler(), context));
            trackers.put(TrackerType.APP_TRACKER, t);
        }
        return trackers.get(TrackerType.APP_TRACKER);
    }

    public static void sendScreen(final Context context, final String screenName) {
        final Tracker t = getTracker(context);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Clearing the screen name keeps later hits, such as events, from carrying the screen that
        // was just sent.
        t.setScreenName(null);
    }

    public static void sendEvent(final Context context, final String category, final String action, final String label, final long value) {
        final Tracker t = getTracker(context);
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label)
                .setValue(value).build());
    }
}
