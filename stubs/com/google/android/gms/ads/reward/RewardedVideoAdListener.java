// Stand-in for the ads SDK: rewarded video listener, with the events the stand-in's callers use.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem rewardItem);
}
