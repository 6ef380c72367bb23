// Stand-in for the legacy Google AdMob banner SDK (ad service, not rebuilt): a plain grey strip of
// the banner's size; every request is answered with "received".
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Answers at once; the SDK answers only after a load.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onReceiveAd(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
                Math.round(adSize.height * density));
    }
}
