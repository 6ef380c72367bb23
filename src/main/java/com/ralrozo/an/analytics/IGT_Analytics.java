package com.ralrozo.an.analytics;

import android.content.Context;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class IGT_Analytics {


	/**
	 	 * Set the Google Tracking id
	 	 * @param key the tracking id used when the tracker is created
	 	 */
	public static void setTrackingId(String key) {
		// Takes effect only if called before the first send; once the tracker exists, later ids
		// are ignored.
		trackingId = key;
	}
	private static String trackingId;
	// Tracker names
	private enum TrackerName {APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER}
	// Tracker container
	private static HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();
	
	/**
	 * Get the tracker for the user analytics, creating it on first use
	 * @param context the context used to reach the analytics instance
	 * @return the app tracker
	 */
	synchronized private static Tracker getTracker(Context context) {		
		// Synchronized, so only one tracker is built and the exception handler is installed once.
		// Installing it again would chain reporters and report a crash twice.
		if (!trackers.containsKey(TrackerName.APP_TRACKER)) {
			// Creates a tracker for the configured tracking id
		    Tracker t = GoogleAnalytics.getInstance(context).newTracker(trackingId);
		    t.setSessionTimeout(1l);
		    // Report uncaught exceptions through the tracker
		    Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(t, Thread.getDefaultUncaughtExceptionHandler(), context));
		    // Cached for the life of the process; every later call reuses this tracker and never
		    // reads trackingId again.
		    trackers.put(TrackerName.APP_TRACKER, t); 
	    }
	    return trackers.get(TrackerName.APP_TRACKER);
	}
	
	/**
	 * Send the analytics send screen view
	 * @param context the context used to reach the tracker
	 * @param name the screen name
	 */
	public static void sendScreenView(Context context, String name) {		
		Tracker tracker = getTracker(context);
		// The value set here is reset with null after the hit, so it applies only to this send and
		// not to later hits.
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		tracker.setScreenName(null);
	}
	/**
	 * Send the analytics send event
	 * @param context the context used to reach the tracker
	 * @param category the event category
	 * @param action the event action
	 * @param label the event label
	 * @param value the event value
	 */
	public static void sendEvent(Context context, String category, String action, String label, long value) {
		Tracker tracker = getTracker(context);
		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
	}
}
