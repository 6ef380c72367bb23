/*
 * Serves as an AdMob mediation custom-event interstitial that hands each request to the panel
 * object from IGT_Ad_IntsData. A request registers the mediation listener on the panel and applies
 * the server parameter as panel config. Then, by panel type 1 (top) or 2 (bottom) and
 * canReceiveAd, it either calls f() or reports a failure. showInterstitial calls i() then g() on
 * the same panel. The lifecycle callbacks do nothing.
 */
package com.ralrozo.an.adlibrary3;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsData;

public class IGT_Ad_IntsPanelManager implements CustomEventInterstitial {

    /**
     * Compared with getPanelType() after the server parameter is applied; no other type values are
     * served.
     */
    public static int PanelType_Bottom = 2;
    public static int PanelType_Top = 1;

    @Override
    public void onResume() {

    }
    @Override
    public void onPause() {
    }
    @Override
    public void onDestroy() {

    }
	@Override
	public void requestInterstitialAd(Context context,
			CustomEventInterstitialListener listener,
			String serverParameter, MediationAdRequest mediationAdRequest,
			Bundle customEventExtras){
        System.out.println("Adscustom igtadtest PanelAdReached V3 serverparams = "+serverParameter);

        // The listener is attached to any panel object before the other checks, so every path
        // below, including notifyAdFailedToLoad(), can report back through it.
        if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() != null)
            IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().setListener(listener);

        // Panel presence and connectivity are checked together; the two else branches below
        // separate a missing panel from a missing connection.
        if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() != null &&
                IGT_Ad_IntsData.getIntsDataObj().hasInternetConn()) {

            // A null serverParameter skips this update and falls through to notifyAdFailedToLoad() below.
            if (serverParameter != null)
                IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().applyPanelConfig(serverParameter);

            // Only panel types 1 and 2 are handled. Any other value goes to notifyAdFailedToLoad().
            if (serverParameter != null && IGT_Ad_IntsData.getIntsDataObj().
                    getPanelDataObjV3().getPanelType()== PanelType_Bottom) {
                // The panel itself decides whether it can take a bottom ad now; a refusal is
                // reported as a load failure.
                if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().
                        canReceiveAd(PanelType_Bottom))
                {
                    System.out.println("Adscustom notify to admob bottom received");
                    // f() is the only success path in this method; no loaded callback is sent to
                    // the listener directly here.
                    IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().f();
                }
                else
                {
                    IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailedToLoad();
                }


            } else if (serverParameter != null && IGT_Ad_IntsData.
                    getIntsDataObj().getPanelDataObjV3().getPanelType()== PanelType_Top) {
                // Same check as the bottom branch, for the top panel.
                if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().
                        canReceiveAd(PanelType_Top))
                {
                    System.out.println("Adscustom notify to admob top received");
                    IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().f();
                }
                else
                {
                    IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailedToLoad();
                }
            } else {
                IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailedToLoad();
            }
        }
        else if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() == null) {
            // With no panel object, the failure goes to the listener itself.
            listener.onAdFailedToLoad(3);
        }
        else {
            // With no connection, this branch always calls notifyAdFailedToLoad().
            IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailedToLoad();
        }
	}
	/**
	 * Shows whatever the panel prepared during requestInterstitialAd; with no panel object the
	 * call does nothing.
	 */
	@Override
	public void showInterstitial() {
        if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3()!= null) {
            // i() runs before g(), and the type logged after them is read once both have run.
            IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().i();
            IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().g();
            System.out.println("Adscustom igtadtest PanelAdShownType v3 = " +
                    IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().getPanelType());
        }
	}

}
