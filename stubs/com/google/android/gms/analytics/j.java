// Stand-in for the Google Analytics SDK's tracker (analytics service, not rebuilt), under the
// SDK's short name: it keeps and logs each hit instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class j {
    final String trackingId;
    long sessionTimeoutSeconds;
    String screenName;
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    j(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the session timeout, in seconds. */
    public void b(long seconds) {
        sessionTimeoutSeconds = seconds;
    }

    /** Sets the screen name that the following hits carry; null clears it. */
    public void f(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit: here it is kept and logged. */
    public void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(hit);
        if (screenName != null) {
            sent.put("&cd", screenName);
        }
        hits.add(sent);
        Log.i("Analytics", trackingId + " " + sent);
    }
}
