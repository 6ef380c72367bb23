// Stand-in for the Audience Network SDK's settings (ad service, not rebuilt): test devices mean
// nothing without the service.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
