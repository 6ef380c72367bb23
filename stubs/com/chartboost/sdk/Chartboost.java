// Stand-in for the Chartboost SDK (ad service, not rebuilt): the activity lifecycle calls that
// the game forwards, which have nothing to do without the service.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
