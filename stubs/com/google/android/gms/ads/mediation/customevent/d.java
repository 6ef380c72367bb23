// Stand-in for the Google Mobile Ads SDK's custom-event listener (ad service, not rebuilt): the
// callbacks that ads.panel.PanelAd gives it, under the SDK's own short names.
package com.google.android.gms.ads.mediation.customevent;

public interface d {
    /** The ad opened. */
    void i();

    /** The ad failed to load, with an error code. */
    void a(int errorCode);

    /** The ad closed. */
    void u();

    /** The ad was clicked. */
    void f();

    /** The user left the application. */
    void h();
}
