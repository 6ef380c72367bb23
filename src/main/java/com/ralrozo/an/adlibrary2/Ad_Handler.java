package com.ralrozo.an.adlibrary2;

import com.ralrozo.an.adlibrary.IGT_Ad_BannerManger;

/**
 * The game's one door to its ads: the interstitials of IGT_Ad_IntsData and the banner that the
 * activity sets up. Calls made before the activity has set them up do nothing.
 */
public class Ad_Handler {
    /**
     * Set by the activity in onCreate; until then the banner calls do nothing.
     */
    public static IGT_Ad_BannerManger banner;

    public static void ad_ints_skip_setIgtAdListener(IGT_Ad_IntsDataHelper.IGT_IntsAdListener listener) {
        IGT_Ad_IntsDataHelper.setIgtAdListener(listener);
    }

    public static void ad_ints_skip_butClicked(boolean bForceSkip) {
        // Null until the activity has created the interstitial object; the call is then dropped.
        if (IGT_Ad_IntsData.getIntsDataObj() != null) {
            IGT_Ad_IntsData.getIntsDataObj().IntsSkipButClicked(bForceSkip);
        }
    }

    public static void ad_ints_displayAd() {
        if (IGT_Ad_IntsData.getIntsDataObj() != null) {
            IGT_Ad_IntsData.getIntsDataObj().showOrLoadIntsByHandler();
        }
    }

    /**
     * Message 1 to the banner's handler turns banners back on and shows the view on the UI thread,
     * whoever calls.
     */
    public static void ad_ban_showAdView() {
        if (banner != null && banner.viewHandler != null) {
            banner.viewHandler.sendEmptyMessage(1);
        }
    }
}
