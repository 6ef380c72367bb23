package app.nav;

import android.content.Context;

import com.google.android.gms.analytics.b_2;
import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.j;

import java.util.HashMap;

public class AnalyticsHelper {
    private enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER}

    private static HashMap<TrackerType, j> trackers = new HashMap<TrackerType, j>();
    private static String trackingId;

    public static void setTrackingId(final String trackingId) {
        AnalyticsHelper.trackingId = trackingId;
    }

    /**
     * Lazily creates one shared tracker on first use; synchronized so concurrent first calls
     * cannot install two trackers or wrap the exception handler twice.
     */
    private synchronized static j getTracker(final Context context) {
        if (!trackers.containsKey(TrackerType.APP_TRACKER)) {
            final j t = c.a(context).b(trackingId);
            t.b(1L);
            // Wrap the current default handler so uncaught exceptions are reported through the tracker.
            Thread.setDefaultUncaughtExceptionHandler(new b_2(t, Thread.getDefaultUncaughtExceptionHandler(), context));
            trackers.put(TrackerType.APP_TRACKER, t);
        }
        return trackers.get(TrackerType.APP_TRACKER);
    }

    /**
     * The screen name is set only for the one hit sent here and cleared afterwards, so later
     * events are not tagged with this screen.
     */
    public static void sendScreen(final Context context, final String screenName) {
        final j t = getTracker(context);
        t.f(screenName);
        t.a(new d().a());
        t.f(null);
    }

    /**
     * Each call builds a fresh hit from the given category, action, label and value and sends it
     * through the shared tracker.
     */
    public static void sendEvent(final Context context, final String category, final String action, final String label, final long value) {
        final j t = getTracker(context);
        final e b = new e();
        b.b(category);
        b.a(action);
        b.c(label);
        b.a(value);
        t.a(b.a());
    }
}
