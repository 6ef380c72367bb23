/*
 * Turns rewarded video events into updates of IGT_Ad_RewardVideoAdManager's static state. Opening
 * clears bRewarded, a reward sets it and rereads the interval, and closing checks it, notifies the
 * app listener and starts the next load. A failed load is retried up to 3 times while there is a
 * connection.
 */
package com.ralrozo.an.adlibrary2;

import com.google.android.gms.ads.reward.RewardItem;

final class RewardedVideoAdListener implements com.google.android.gms.ads.reward.RewardedVideoAdListener {
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Example: a stored 5 gives 300 seconds.
        IGT_Ad_RewardVideoAdManager.videoTimeIntervalInSecs = 60*IGT_Ad_RewardVideoAdManager.videoPref.getInt(IGT_Ad_RewardVideoAdManager.TIME_INTERVAL_IN_SECS_PREF, IGT_Ad_RewardVideoAdManager.videoDefaultTimeInMins);
        IGT_Ad_RewardVideoAdManager.bRewarded = true;
        if(IGT_Ad_RewardVideoAdManager.videoRewardListener != null)
            IGT_Ad_RewardVideoAdManager.videoRewardListener.rewardForVideoAd(rewardItem);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        if(IGT_Ad_RewardVideoAdManager.videoRewardListener != null)
            IGT_Ad_RewardVideoAdManager.videoRewardListener.rewardedVideoAdClosed();
        // Reloading right after close keeps the next ad ready; mIsRewardedVideoLoading was already
        // cleared when the last ad loaded, so the guard passes.
        IGT_Ad_RewardVideoAdManager.loadRewardedVideoAd();
        IGT_Ad_RewardVideoAdManager.onFailedToLoadAdCount = 0;
        IGT_Ad_RewardVideoAdManager.bRewardVideoAdLoaded = false;
        // bRewarded was cleared on open, so a close with no onRewarded in between gives a
        // 60-second interval.
        if(!IGT_Ad_RewardVideoAdManager.bRewarded)
            IGT_Ad_RewardVideoAdManager.videoTimeIntervalInSecs = 60;//for a minute
        if(IGT_Ad_RewardVideoAdManager.bReward_ForLife)
        {
            IGT_Ad_RewardVideoAdManager.videoEdit.putLong(IGT_Ad_RewardVideoAdManager.LAST_VIDEO_WATCHED_TIME_PREF_MS, System.currentTimeMillis());
            IGT_Ad_RewardVideoAdManager.videoEdit.commit();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Cleared before the retry so that loadRewardedVideoAd below passes its guard.
        IGT_Ad_RewardVideoAdManager.mIsRewardedVideoLoading = false;
        IGT_Ad_RewardVideoAdManager.bRewardVideoAdLoaded = false;
        // With no connection, no retry is made and the count is left unchanged.
        if(IGT_Ad_RewardVideoAdManager.onFailedToLoadAdCount < 3)
        {
            if(IGT_Ad_IntsData.getIntsDataObj().hasInternetConn())
            {
                IGT_Ad_RewardVideoAdManager.onFailedToLoadAdCount++;
                IGT_Ad_RewardVideoAdManager.loadRewardedVideoAd();
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        IGT_Ad_RewardVideoAdManager.mIsRewardedVideoLoading = false;
        IGT_Ad_RewardVideoAdManager.bRewardVideoAdLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        IGT_Ad_RewardVideoAdManager.bRewarded = false;
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
