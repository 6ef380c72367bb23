// Stand-in for the AdMob mediation adapter (ad service, not rebuilt): the game only names the
// class, as the key of its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
