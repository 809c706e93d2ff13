// Stand-in for the ads SDK: the rewarded video ad type (b.e.b.a.e.a.of implements it).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
