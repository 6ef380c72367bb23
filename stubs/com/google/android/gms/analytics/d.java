// Stand-in for the Google Analytics SDK's screen-view hit builder (analytics service, not rebuilt),
// under the SDK's short name.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d {
    /** Builds the hit. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "screenview");
        return hit;
    }
}
