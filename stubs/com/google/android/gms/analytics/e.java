// Stand-in for the Google Analytics SDK's event hit builder (analytics service, not rebuilt),
// under the SDK's short names.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {
    private final Map<String, String> hit = new HashMap<String, String>();

    public e() {
        hit.put("&t", "event");
    }

    /** Sets the category. */
    public e b(String category) {
        hit.put("&ec", category);
        return this;
    }

    /** Sets the action. */
    public e a(String action) {
        hit.put("&ea", action);
        return this;
    }

    /** Sets the label. */
    public e c(String label) {
        hit.put("&el", label);
        return this;
    }

    /** Sets the value. */
    public e a(long value) {
        hit.put("&ev", Long.toString(value));
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
