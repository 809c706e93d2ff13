// Stand-in for the ads SDK: the reward handed to RewardedVideoAdListener.onRewarded.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
