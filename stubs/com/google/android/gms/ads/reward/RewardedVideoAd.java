// Stand-in for the ads SDK: rewarded video ad that never loads and never rewards. Each load
// reports error 3 (no fill) to the listener; a test may call the listener's
// onRewardedVideoAdLoaded() or onRewarded(RewardItem) itself.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * adUnitId and request are both ignored, while the SDK loads the ad that adUnitId names.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onRewardedVideoAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    // Shows nothing: no ad is ever loaded.
    public void show() {
    }
}
