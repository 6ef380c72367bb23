/*
 * Drives one interstitial ad on a timer. A singleton built by createIntsDataObj reads the saved
 * start-up, exit-ad and interval settings, starts a fetch of fresh settings and picks the first
 * due time. infoAdMobMedInts must then build the ad, its request and a Handler. The ...ByHandler
 * methods post message codes to that Handler, so showOrLoadAdMobMedInts, loadAdmobMedInts and
 * showExitAd run on the Handler's thread. Each shown ad pushes timeToShowNextAdInSecs forward by
 * the interval and stores the wall-clock time, and the ad callbacks reload after a close and
 * report events to the shared IGT_IntsAdListener.
 */
package com.ralrozo.an.adlibrary2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import ads.panel.PanelAd;

import com.chartboost.sdk.Chartboost;
import com.facebook.ads.AdSettings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class IGT_Ad_IntsData extends IGT_Ad_IntsDataHelper  {
    /**
     * Global switch for interstitials. When it is false, updateValuesFromPref drops the start-up
     * ad and loadAdmobMedInts and showOrLoadAdMobMedInts do nothing. A failure inside
     * infoAdMobMedInts turns it off.
     */
    public static boolean bShowIntsAd=true;
    /**
     * Launch time in epoch seconds, which the constructor resets. showOrLoadAdMobMedInts compares
     * it with the clock to detect the clock moving backwards.
     */
    public static long currentAppLaunchTime=System.currentTimeMillis()/1000;

    public boolean isAdObjInstantiated=false;

    AdRequest adReq;

    Handler intsViewHandler;

    /**
     * Epoch second at or after which the next timed interstitial may show; isTimeToShowAd compares
     * the clock against it.
     */
    public long timeToShowNextAdInSecs=System.currentTimeMillis()/1000;
    /**
     * Earliest epoch second for the exit ad, set 30 seconds after each ad that is shown;
     * isTimeToShowExitAd reads it.
     */
    public long timeToShowExitAdInSecs=System.currentTimeMillis()/1000;


    private String key_lastAdMS=	"KEY_LASTADMS";
    private boolean bShowStartUpAd = false;
    private boolean bShowExitAd= false;
    /**
     * bShowFirstAdOnAppOpen asks for the start-up ad on the first showOrLoad call.
     * bShowFirstAdOnOpenTriggered marks that this ad's load is in flight. bStarupAdReadyToShow is
     * set by onAdLoaded so that the next showOrLoad call shows the ad regardless of the timer.
     */
    public boolean bShowFirstAdOnAppOpen=false;
    public boolean bShowFirstAdOnOpenTriggered=false;
    public boolean bSkipButClicked=false;
    boolean bNonPersonalizedAds=false;
    public boolean bStarupAdReadyToShow=false;
    Context gameActivityContext;
    /**
     * Wall-clock milliseconds of the last ad, as stored by putLastAdShownTimeInPref.
     */
    public long lastAdShownMS;

    /**
     * Static, so each call to infoAdMobMedInts replaces the ad used by every instance.
     */
    static InterstitialAd adMobMedInts;

    private IGT_Ad_IntsData(final Context gameActivityContext)
    {
        this.gameActivityContext=gameActivityContext;
        currentAppLaunchTime=System.currentTimeMillis()/1000;
        initPreference(gameActivityContext);
        System.out.println("thiint updating value from pref");
        // Saved settings are read before the fetch, which runs on its own thread. Fetched start-up
        // and exit-ad flags therefore only take effect on a later launch, while a fetched interval
        // updates nTimeIntervalMinForNextAd directly.
        updateValuesFromPref();
        getAdInfoFromHttp(gameActivityContext);
        // With no stored value, the last ad counts as shown three minutes ago, so the 30-second
        // check below passes.
        lastAdShownMS =gameActivityContext.getSharedPreferences("LASTAD_PREF", 0).getLong(key_lastAdMS,
                (System.currentTimeMillis()-180000));
        bShowFirstAdOnOpenTriggered=false;
        bSkipButClicked=false;
        if(bShowStartUpAd){
            // An ad shown under 30 seconds ago cancels the start-up ad and waits 180 s; for
            // example, last ad 10 s ago gives a due time of now+180. Otherwise the due time is set
            // 180 s in the past, so the first check finds it due.
            if((System.currentTimeMillis()/1000-lastAdShownMS/1000)<30){
                timeToShowNextAdInSecs= addWithCurrentTime(180);
                System.out.println(" TIME FOR ADS IGT_Ad_IntsData First "+ timeToShowNextAdInSecs );
                bShowStartUpAd=false;
                bShowFirstAdOnAppOpen=false;
            }else{
                timeToShowNextAdInSecs= addWithCurrentTime(-180);
                System.out.println(" TIME FOR ADS IGT_Ad_IntsData Second "+ timeToShowNextAdInSecs );
            }
        }else{
            // Without a start-up ad, the first ad waits a full interval; for example, 5 minutes
            // gives now+300 s.
            timeToShowNextAdInSecs= addWithCurrentTime(nTimeIntervalMinForNextAd*60);
            System.out.println(" TIME FOR ADS IGT_Ad_IntsData Third "+ timeToShowNextAdInSecs );
        }
        setAdBgScreenStatus(false);
    }



    private long addWithCurrentTime(int timeinSecs) {
        return (System.currentTimeMillis()/1000+timeinSecs);
    }

    public static IGT_Ad_IntsData intsData =null;
    /**
     * Must run before getIntsDataObj is used. Each call builds a new instance, re-reads
     * preferences and starts another fetch.
     */
    public static void createIntsDataObj(Context gameActivityContext){
        intsData = new IGT_Ad_IntsData(gameActivityContext);
    }
    public static IGT_Ad_IntsData getIntsDataObj(){
        return intsData;
    }

    public static boolean isOnOrAboveApi9()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Stores the current time in milliseconds under key_lastAdMS. commit writes synchronously, so
     * the value is on disk before the method returns.
     */
    private void	putLastAdShownTimeInPref()
    {
        SharedPreferences.Editor lastAdEditor =gameActivityContext.getSharedPreferences("LASTAD_PREF", 0).edit();
        lastAdEditor.putLong(key_lastAdMS,System.currentTimeMillis());

        lastAdEditor.commit();

    }



    /**
     * Nonzero stored ints turn on the start-up and exit ads. The interval is raised to the
     * 3-minute minimum, while the upper bound is only enforced when values are stored. Below API 9
     * no preferences exist, so defaults apply.
     */
    private void updateValuesFromPref() {
        if(isOnOrAboveApi9()) {
            bShowStartUpAd = adMonthPref.getInt(key_startUp, 0)!=0;
            bShowExitAd = adMonthPref.getInt(key_exitAd,0)!=0;
            bShowFirstAdOnAppOpen=bShowStartUpAd;
            if(!IGT_Ad_IntsData.bShowIntsAd) {
                bShowFirstAdOnAppOpen=false;
                bShowStartUpAd=false;
            }

            nTimeIntervalMinForNextAd = adMonthPref.getInt(key_mins, nDefTimeIntervalMinForNextAd);
            if(nTimeIntervalMinForNextAd<nMiniTimeIntervalMinForAds)
                nTimeIntervalMinForNextAd=nMiniTimeIntervalMinForAds;
            System.out.println("thiadtestvaluefrompref"+ bShowStartUpAd +"-"
                    +nTimeIntervalMinForNextAd+"-"+ bShowExitAd);

        }else{
            bShowStartUpAd=false;
            bShowFirstAdOnAppOpen=false;
            nTimeIntervalMinForNextAd=nDefTimeIntervalMinForNextAd;
        }
    }


    /**
     * Called when the user skips the waiting screen. It closes that screen, sets the next ad 30 s
     * out, and then either shows a start-up ad that has already loaded or reports the skip and
     * starts a load. Setting bSkipButClicked stops a load that finishes later from being marked
     * ready in onAdLoaded.
     */
    public void IntsSkipButClicked(final boolean bForceSkip){
        bShowFirstAdOnAppOpen=false;
        igtIntsAdListener.IntsBgScrClose();
        setAdBgScreenStatus(false);
        bSkipButClicked=true;

        timeToShowNextAdInSecs=addWithCurrentTime(30);
        System.out.println(" TIME FOR ADS IntsSkipButClicked  "+ timeToShowNextAdInSecs);
        if(bShowIntsAd&&bStarupAdReadyToShow){

            showOrLoadIntsByHandler();
        }else{
            igtIntsAdListener.IntsStartUpAdSkiped();
            loadIntsByHandler();
        }
    }

    /**
     * These lifecycle methods forward to Chartboost; the context must be an Activity, or the cast
     * throws.
     */
    public void ad_Ints_Destroy(Context gameActivityContext) {
        Chartboost.onDestroy((Activity) gameActivityContext);
    }
    public void ad_Ints_OnPause( Context gameActivityContext) {
        Chartboost.onPause((Activity) gameActivityContext);
    }
    public void ad_Ints_OnResume( Context gameActivityContext) {
        Chartboost.onResume((Activity) gameActivityContext);
    }
    public void ad_Ints_OnStart( Context gameActivityContext) {
        Chartboost.onStart((Activity) gameActivityContext);
    }
    public void ad_Ints_OnStop(Context gameActivityContext) {
        Chartboost.onStop((Activity) gameActivityContext);
    }


    PanelAd panelDataV3;
    public void createPanelobjV3(final Context gameActivityContext,final int drawable,
                                   RelativeLayout layout ,final String baseUrl) {
        panelDataV3 =new PanelAd(gameActivityContext, drawable,layout,baseUrl);

    }

    public PanelAd getPanelDataObjV3() {
        return panelDataV3;
    }


    public boolean getStartUpAdStatus() {
        return bShowStartUpAd;
    }

    /**
     * True when an active network is connected or connecting; false when there is no active
     * network.
     */
    public boolean hasInternetConn(){
        ConnectivityManager connManager = (ConnectivityManager) gameActivityContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }


    /**
     * The Handler created here binds to the calling thread's Looper, so posted messages run on
     * that thread. When bShowIntsAd is false nothing is built and isAdObjInstantiated stays false,
     * so the load and show methods do nothing.
     */
    public void infoAdMobMedInts(final Context activity,final String adUnitId,final boolean bNonPersonalizedAds) {
        this.bNonPersonalizedAds=bNonPersonalizedAds;
        try {
            isAdObjInstantiated=false;
            String version="";
            try {
                version = "version:" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName
                        + ",store:google";
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }


            if(bShowIntsAd){
                adMobMedInts =new InterstitialAd((Activity) activity);
                adMobMedInts.setAdUnitId( adUnitId);

                // The extra npa=1 asks AdMob for non-personalized ads.
                if(bNonPersonalizedAds){
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    AdRequest.Builder extrasBuilder = new AdRequest.Builder();
                    adReq = extrasBuilder
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }else {
                    adReq = new AdRequest.Builder()
                            .build();
                }




                adMobMedInts.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("Ads", "onAdLoaded");

                        // The flag is set only by the first-open path in showOrLoadAdMobMedInts.
                        // This step marks the ad ready unless the user skipped in the meantime,
                        // and restarts the interval.
                        if (bShowFirstAdOnOpenTriggered) {
                            bShowFirstAdOnOpenTriggered=false;
                            bShowFirstAdOnAppOpen=false;
                            if(!bSkipButClicked ){
                                bStarupAdReadyToShow=true;
                            }
                            bSkipButClicked = false;
                            timeToShowNextAdInSecs= addWithCurrentTime(nTimeIntervalMinForNextAd * 60);
                            System.out.println(" TIME FOR ADS infoAdMobMedInts on triggered "+timeToShowNextAdInSecs);
                        }

                        super.onAdLoaded();
                    }


                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }


                    @Override
                    public void onAdLeftApplication() {
                        // Depends on createPanelobjV3 having run. The closed callback is withheld
                        // while the panel is visible.
                        if (!getIntsDataObj()
                                .getPanelDataObjV3()
                                .visible) {
                            igtIntsAdListener.IntsAdClosed();
                        }
                        setAdBgScreenStatus(false);
                        super.onAdLeftApplication();
                    }



                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }


                    @Override
                    public void onAdClosed() {
                        igtIntsAdListener.IntsAdClosed();
                        setAdBgScreenStatus(false);
                        super.onAdClosed();
                        // Reloads right after a close, so the next due ad is already loaded.
                        loadIntsByHandler();
                    }
                });
                // Message codes: 1 shows or loads, 2 loads, 3 shows the exit ad.
                intsViewHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            showOrLoadAdMobMedInts();
                        }
                        if(msg.what == 2){
                            loadAdmobMedInts();
                        }
                        if(msg.what == 3){
                            showExitAd();
                        }
                    }
                };
                isAdObjInstantiated=true;
            }
        }catch(Exception e){
            // Any failure leaves ads off for the rest of the process, because this clears the
            // static switch.
            isAdObjInstantiated=false;
            bShowIntsAd=false;
            e.printStackTrace();
        }
    }



    protected boolean isTimeToShowAd() {
        // Stays true once the due time has passed, until a show moves the due time forward.
        return timeToShowNextAdInSecs -(System.currentTimeMillis()/1000) <= 0;
    }

    public boolean isTimeToShowExitAd() {
        return timeToShowExitAdInSecs-(System.currentTimeMillis()/1000) <= 0;
    }
    public void loadAdmobMedInts()
    {
        if(bShowIntsAd&&isAdObjInstantiated){
            AdSettings.addTestDevice("6899f9c033b355e9b2060b5b21765e9c");
            adMobMedInts.loadAd( adReq);
        }
    }

    /**
     * Posts code 2 so the load runs on the Handler's thread; infoAdMobMedInts must have run first.
     */
    public void loadIntsByHandler(){
        //this is because we want the ads to be run in ui from UI thread
        if(isAdObjInstantiated&&bShowIntsAd){
            Message msg=new Message();
            msg.what =2;
            if(intsViewHandler!=null)
                intsViewHandler.sendMessage(msg);
        }
    }
    /**
     * Shows only an ad that is already loaded and never starts a load. Checking isTimeToShowExitAd
     * is left to callers.
     */
    public void showExitAd(){
        if(isAdObjInstantiated&&bShowExitAd){
            if(adMobMedInts!= null&&adReq!=null){
                if(adMobMedInts.isLoaded()){
                    adMobMedInts.show();
                    timeToShowExitAdInSecs=addWithCurrentTime(30);
                }
            }
        }
    }



    /**
     * Posts code 3, so the Handler runs showExitAd. Unlike loadIntsByHandler, it does not check
     * bShowIntsAd.
     */
    public void showIntsByHandler(){
        //this is because we want the ads to be run in ui from UI thread
        if(isAdObjInstantiated){
            Message msg=new Message();
            msg.what =3;
            if(intsViewHandler!=null)
                intsViewHandler.sendMessage(msg);
        }
    }


    /**
     * On each call, chooses between three actions: start the start-up load, show a loaded ad that
     * is due or ready, or start a load when nothing is loaded.
     */
    public void showOrLoadAdMobMedInts(){
        if((bShowIntsAd&&isAdObjInstantiated)){
            final long time=System.currentTimeMillis()/1000;
            // A launch time ahead of the clock means the clock went back. The due time is then set
            // to the interval plus five minutes in the past so the ad is due; for example, a
            // 3-minute interval gives now−480 s.
            if(currentAppLaunchTime>time){//date change
                timeToShowNextAdInSecs=(System.currentTimeMillis()/1000)- (nTimeIntervalMinForNextAd+5)*60;
                System.out.println(" TIME FOR ADS showOrLoadAdMobMedInts CurrentLaunch "+ timeToShowNextAdInSecs);
                currentAppLaunchTime= (System.currentTimeMillis()/1000);
            }
            if(adMobMedInts!= null&&adReq!=null){
                // First-open path: starts the load, records now as the last ad time, and shows the
                // waiting screen if it is not already up. onAdLoaded then sets
                // bStarupAdReadyToShow, and the skip button or a later call shows the ad.
                if(bShowFirstAdOnAppOpen){
                    bShowFirstAdOnAppOpen=false;
                    AdSettings.addTestDevice("6899f9c033b355e9b2060b5b21765e9c");
                    adMobMedInts.loadAd( adReq);
                    bShowFirstAdOnOpenTriggered=true;
                    putLastAdShownTimeInPref();
                    timeToShowNextAdInSecs=addWithCurrentTime(nTimeIntervalMinForNextAd*60);
                    System.out.println(" TIME FOR ADS showOrLoadAdMobMedInts ShowFirstAdOnAppOpen "+ timeToShowNextAdInSecs);
                    bSkipButClicked = false;

                    if(!getAdBgScreenStatus()){
                        igtIntsAdListener.IntsBgScrStart();
                        intsAdBgScrStartTime =System.currentTimeMillis()/1000;
                        setAdBgScreenStatus(true);
                    }
                    return;
                }
                Log.d("Ads", "onAdLoaded"+adMobMedInts.isLoaded());
                if(adMobMedInts.isLoaded()){
                    // A ready start-up ad shows even if the timer is not due. Each show restarts
                    // the interval, allows the exit ad 30 s later and stores the time.
                    if(isTimeToShowAd()||bStarupAdReadyToShow){
                        if(bStarupAdReadyToShow){
                            bStarupAdReadyToShow=false;

                        }


                        adMobMedInts.show();
                        igtIntsAdListener.IntsAdDisplayed();
                        timeToShowNextAdInSecs=addWithCurrentTime(nTimeIntervalMinForNextAd*60);
                        System.out.println(" TIME FOR ADS showOrLoadAdMobMedInts Onshow "+ timeToShowNextAdInSecs);
                        timeToShowExitAdInSecs=addWithCurrentTime(30);
                        putLastAdShownTimeInPref();
                    }
                }else{
                    // Nothing is loaded yet, so this starts a load that a later call shows.
                    AdSettings.addTestDevice("6899f9c033b355e9b2060b5b21765e9c");
                    adMobMedInts.loadAd( adReq);
                }
            }
        }
    }


    /**
     * Posts code 1 so showOrLoadAdMobMedInts runs on the Handler's thread.
     */
    public void showOrLoadIntsByHandler(){
        //this is because we want the ads to be run in ui from UI thread
        if(isAdObjInstantiated){
            Message msg=new Message();
            msg.what =1;
            if(intsViewHandler!=null)
                intsViewHandler.sendMessage(msg);
        }
    }

}
