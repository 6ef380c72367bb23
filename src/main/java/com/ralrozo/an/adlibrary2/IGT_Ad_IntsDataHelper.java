/*
 * Holds the settings side of the interstitial logic: preference keys for the start-up flag,
 * exit-ad flag and interval in minutes, a fetch that refreshes them from a space-separated text
 * reply, and the static listener and waiting-screen flag used by IGT_Ad_IntsData. initPreference
 * must run before the fetch stores anything, since putValuesInPref writes through adMonthEditor.
 * Stored intervals are kept between 3 and 59 minutes.
 */
package com.ralrozo.an.adlibrary2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IGT_Ad_IntsDataHelper {



    String key_startUp =	"startUpStatusKey";
    String key_mins=	"adIntervalMinsKey";
    String key_exitAd=  "exitAdStatusKey";

    SharedPreferences adMonthPref;
    SharedPreferences.Editor adMonthEditor;
    private boolean bShowingAdBgScr=false;
    public long intsAdBgScrStartTime =System.currentTimeMillis()/1000;

    public final int SKIP_AD_MAX_SECS=10;


    int nDefTimeIntervalMinForNextAd=3;
    /**
     * Volatile because the fetch thread writes it while the ad code reads it on another thread.
     */
    volatile int nTimeIntervalMinForNextAd=nDefTimeIntervalMinForNextAd;

    /**
     * Bounds applied by putValuesInPref. A value below 3 sets the live interval to 3 without
     * storing anything; a value of 60 or more is ignored.
     */
    final int nMiniTimeIntervalMinForAds=3;//3mins
    final int nMaxTimeIntervalMinForAds=60;//1hr

    /**
     * Shared by all instances. It must be set through setIgtAdListener before ads are loaded or
     * skipped, because the data class calls it directly.
     */
    public static IGT_IntsAdListener igtIntsAdListener;

    /**
     * Below API 9 the preferences and editor stay unset.
     */
    public void initPreference(final Context adIntsScopeContext){
        if(IGT_Ad_IntsData.isOnOrAboveApi9()) {
            adMonthPref = adIntsScopeContext.getSharedPreferences("admonthpref", 0);
            adMonthEditor = adMonthPref.edit();
        }
    }

    public static interface IGT_IntsAdListener
    {
        void IntsAdDisplayed();
        void IntsAdClosed();
        void IntsStartUpAdSkiped();
        void IntsBgScrStart();
        void IntsBgScrClose();
    }

    public static void setIgtAdListener(IGT_IntsAdListener igtIntsAdListener) {
        IGT_Ad_IntsDataHelper.igtIntsAdListener = igtIntsAdListener;
    }

    public boolean getAdBgScreenStatus() {
        return bShowingAdBgScr;
    }


    public static String uri;

    /**
     * Fetches "startUp mins [exitAd ...]" as space-separated ints from the static uri on a
     * background thread. uri must be set first. A reply with a token that is not an integer
     * stores nothing.
     */
    public void getAdInfoFromHttp(final Context adIntsScopeContext){
        if(IGT_Ad_IntsData.isOnOrAboveApi9())
        {
            new Thread(new Runnable() {
                public void run() {
                    HttpURLConnection urlConnection = null;
                    try {
                        URL url = new URL(uri);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        BufferedReader reader =new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));


                        String info="";
                        String line;
                        while((line = reader.readLine()) != null)
                        {
                            // Lines are joined without separators, so a reply split across lines
                            // runs its tokens together.
                            info+=line;
                        }
                        int nStartUp=0,nMins=3,nExitAd=0;
                        // Splits on single spaces, and token counts outside 2 to 6 store nothing.
                        // For example, "1 5 1" gives start-up on, 5 minutes, exit ad on.
                        String[] strParm=info.split(" ");
                        if(strParm.length==2){
                            nStartUp=Integer.parseInt(strParm[0]);
                            nMins=Integer.parseInt(strParm[1]);
                            putValuesInPref(nStartUp,nMins);
                        }else if(strParm.length==3||strParm.length==4){
                            nStartUp=Integer.parseInt(strParm[0]);
                            nMins=Integer.parseInt(strParm[1]);
                            nExitAd=Integer.parseInt(strParm[2]);
                            putValuesInPref(nStartUp,nMins,nExitAd);

                        }else if(strParm.length==5||strParm.length==6){
                            nStartUp=Integer.parseInt(strParm[0]);
                            nMins=Integer.parseInt(strParm[1]);
                            putValuesInPref(nStartUp,nMins,0);

                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } finally {
                        if (urlConnection != null)
                            urlConnection.disconnect();
                    }
                }
            }).start();
        }
    }

    /**
     * Stores all three values and updates the live interval only when minutes are 3 to 59. For
     * example, 2 sets the live interval to 3 and stores nothing, while 75 changes nothing.
     */
    private void putValuesInPref( int nStartUp, int nMins,int nExitAd) {
        if(nMins<nMiniTimeIntervalMinForAds){
            nTimeIntervalMinForNextAd=nMiniTimeIntervalMinForAds;
            return;
        }
        if(nMins>=nMaxTimeIntervalMinForAds)
            return;
        nTimeIntervalMinForNextAd=nMins;
        adMonthEditor.putInt(key_startUp,nStartUp);

        adMonthEditor.putInt(key_mins,nMins );
        adMonthEditor.putInt(key_exitAd,nExitAd );
        adMonthEditor.commit();
        System.out.println("seladtestvaluefromphp"+nTimeIntervalMinForNextAd);
    }
    /**
     * Returns its argument so callers can use the call inline.
     */
    public boolean setAdBgScreenStatus(boolean bShow) {
        bShowingAdBgScr=bShow;
        return bShow;
    }
    /**
     * Uses the same bounds as the three-argument form, but leaves the stored exit-ad flag as it
     * was.
     */
    private void putValuesInPref( int nStartUp, int nMins) {

        if(nMins<nMiniTimeIntervalMinForAds){
            nTimeIntervalMinForNextAd=nMiniTimeIntervalMinForAds;
            return;
        }
        if(nMins>=nMaxTimeIntervalMinForAds)
            return;
        nTimeIntervalMinForNextAd=nMins;
        adMonthEditor.putInt(key_startUp,nStartUp);

        adMonthEditor.putInt(key_mins,nMins );
        adMonthEditor.commit();
        System.out.println("seladtestvaluefromphp"+nTimeIntervalMinForNextAd);
    }

}
