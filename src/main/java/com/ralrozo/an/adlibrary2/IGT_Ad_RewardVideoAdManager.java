/*
 * Keeps static state for a single rewarded video ad: loading it under a lock, showing it when
 * ready, and fetching a time value from a web page into shared preferences. readValuesFromPhp
 * reads the page and hands the text to assignValues, which parses one space-separated word as an
 * int and commits it. On a network or parse failure, readValuesFromPref sets
 * videoTimeIntervalInSecs from the stored value instead. The loading flags, counters and
 * preference objects are shared with RewardedVideoAdListener in the same package, which clears
 * mIsRewardedVideoLoading when a load ends. videoPref, videoEdit and mRewardedVideoAdForLife are
 * used without null checks, so they must be assigned before any method here runs.
 */
package com.ralrozo.an.adlibrary2;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IGT_Ad_RewardVideoAdManager {
    private static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static RewardedVideoAd mRewardedVideoAdForLife;
    /**
     * Guards loadRewardedVideoAd so that reading mIsRewardedVideoLoading and setting it to true
     * happen as one step when callers race.
     */
    private static final Object mLock = new Object();

    static String phplink;
    /**
     * True from the start of a load until the listener reports it loaded or failed; while it is
     * true, loadRewardedVideoAd does nothing.
     */
    static boolean mIsRewardedVideoLoading;
    static boolean bRewarded;
    /**
     * Set to 60 times the stored preference value, or to 60 by the listener when an ad closes
     * without a reward.
     */
    static int videoTimeIntervalInSecs;
    static SharedPreferences videoPref;
    protected static SharedPreferences.Editor videoEdit;
    static String TIME_INTERVAL_IN_SECS_PREF = "timeIntervalInSecsPrefKey";
    protected static String LAST_VIDEO_WATCHED_TIME_PREF_MS = "lastVideoWatchedTimePrefKey";
    public static boolean bReward_ForLife;
    static int videoDefaultTimeInMins;
    public interface VideoRewardListener {
        public void rewardForVideoAd(RewardItem rewardItem);
        public void rewardedVideoAdClosed();
    }
    static VideoRewardListener videoRewardListener = null;
    static int MSG_REWARD_SHOW_AD = 1;
    static int MSG_REWARD_LOAD_AD = 2;

    static boolean bRewardVideoAdLoaded = false;
    /**
     * Counts load retries made by the listener, capped at 3 and reset to 0 only when an ad closes.
     */
    static int onFailedToLoadAdCount = 0;
    //____________________________________________________________________________//

    static boolean bNonPersonalizedAds = false;
    //____________________________________________________________________________//

    private static void assignValues(String strpage)
    {
        String [] splitpage = strpage.split(" ");

        // the time value's position depends on how many words the page has
        String strTime=splitpage[0];
        // Example: "a b c 45" splits into 4 words and picks "45"; 5 or 6 words pick index 2; any
        // other count keeps index 0. Repeated spaces produce empty words that count toward the
        // length, and an empty page gives one empty word, which fails to parse.
        if(splitpage.length == 4)
        {
            strTime = splitpage[3];
        }
        else if(splitpage.length == 5 || splitpage.length == 6)
        {
            strTime = splitpage[2];
        }

        int videoAllowedGamePlay = 1;
        try
        {
            // A non-numeric or empty word throws NumberFormatException, which is caught below so
            // the stored value is used instead.
            videoAllowedGamePlay=Integer.parseInt(strTime);
            System.out.println("reward:time from php ===="+videoAllowedGamePlay);
            // On success only the preference changes; videoTimeIntervalInSecs keeps its old value
            // until the preference is read again.
            videoEdit.putInt(TIME_INTERVAL_IN_SECS_PREF, videoAllowedGamePlay);
            videoEdit.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("reward:time from php Exception occurs ====");
            readValuesFromPref();
        }
    }
    static void loadRewardedVideoAd()
    {
        synchronized (mLock)
        {
            System.out.println("PlayService In loadRewardVideo");
            // Starts a request only when none is pending and no ad is ready, so at most one load
            // is outstanding.
            if(!mIsRewardedVideoLoading && !mRewardedVideoAdForLife.isLoaded()) {
                System.out.println("PlayService In loadRewardVideo on false");
                bRewardVideoAdLoaded = false;
                mIsRewardedVideoLoading = true;

                Bundle extras = new Bundle();
                extras.putBoolean("_noRefresh", true);
                AdRequest adRequest;
                if (bNonPersonalizedAds) {
                    Bundle bundle = new Bundle();
                    // npa is added to extras before the copy, so both bundles carry it along with
                    // _noRefresh.
                    extras.putString("npa", "1");
                    bundle.putAll(extras); // the later bundle for an adapter replaces the earlier one
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                    adRequest = builder.build();
                } else {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    adRequest = builder.build();
                }
                mRewardedVideoAdForLife.loadAd(AD_UNIT_ID, adRequest);
            }
        }
    }
    /**
     * Performs blocking network I/O, so it must run off the Android main thread; a failure to open
     * or read the page falls back to readValuesFromPref.
     */
    static void readValuesFromPhp(String urlphp)
    {
        HttpURLConnection lconn = null;
        try {

            URL urlphppage = new URL(urlphp);
            lconn = (HttpURLConnection) urlphppage.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(lconn.getInputStream()));
            String strpage = "";
            String strline = "";
            while ((strline = in.readLine()) != null) {
                // Lines are joined with no separator, so a page of "12" then "34" becomes "1234".
                strpage += strline;
            }

            assignValues(strpage);

        }catch (MalformedURLException e)
        {
            e.printStackTrace();
            readValuesFromPref();
        }
        catch (IOException e) {
            e.printStackTrace();
            readValuesFromPref();
        } finally {
            if (lconn != null)
                lconn.disconnect();
        }
    }
    private static void readValuesFromPref() {
        // Example: a stored 5 gives 300; with nothing stored, videoDefaultTimeInMins times 60 is
        // used.
        videoTimeIntervalInSecs = 60*videoPref.getInt(TIME_INTERVAL_IN_SECS_PREF, videoDefaultTimeInMins);
        System.out.println("reward:read value from pref is ===="+videoTimeIntervalInSecs);
    }
    static void showRewardedVideo() {
        // When no ad is ready, this starts a load instead of showing anything, and the caller must
        // call again after loading to show it.
        if(mRewardedVideoAdForLife.isLoaded())
        {
            mRewardedVideoAdForLife.show();
        }
        else
        {
            loadRewardedVideoAd();
        }
    }
}
