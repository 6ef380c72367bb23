// Stand-in for the Google Analytics SDK's exception reporter (analytics service, not rebuilt): it
// records an uncaught exception on the tracker, then hands the exception on to the handler it
// wraps.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler wrapped;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler wrapped, Context context) {
        this.tracker = tracker;
        this.wrapped = wrapped;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "exception");
        hit.put("&exd", thread.getName() + ": " + throwable);
        hit.put("&exf", "1");
        tracker.send(hit);
        if (wrapped != null) {
            wrapped.uncaughtException(thread, throwable);
        }
    }
}
