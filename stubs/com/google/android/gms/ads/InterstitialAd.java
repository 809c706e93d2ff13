// Stand-in for the ads SDK: interstitial ad that never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped; the SDK needs one set before loadAd, a check this stub never makes.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // No ad is served: the listener hears error 3 (no fill).
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onAdFailedToLoad(3);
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
