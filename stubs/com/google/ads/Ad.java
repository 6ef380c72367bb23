// Stand-in for the legacy Google AdMob banner SDK (ad service, not rebuilt): the ad type that
// banner callbacks name.
package com.google.ads;

public interface Ad {
}
