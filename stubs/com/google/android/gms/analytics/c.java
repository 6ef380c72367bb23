// Stand-in for the Google Analytics SDK's entry point (analytics service, not rebuilt), under the
// SDK's short name: one instance hands out trackers that keep their hits on this device.
package com.google.android.gms.analytics;

import android.content.Context;

public class c {
    private static c instance;

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** A new tracker for the given tracking id. */
    public j b(String trackingId) {
        return new j(trackingId);
    }
}
