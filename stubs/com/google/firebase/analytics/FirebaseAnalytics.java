// Stand-in for Firebase Analytics (an analytics service, not rebuilt): it keeps and logs each
// event instead of sending it.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    /** One logged event: its name and its parameters. */
    public static class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public final List<Event> events = new ArrayList<Event>();

    /** Logs an event: here it is kept and written to the log. */
    public void logEvent(String name, Bundle params) {
        // Names go unchecked; Firebase drops invalid ones.
        events.add(new Event(name, params));
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
