// Stand-in for the ads SDK: native ad loader; no ad is served, so each load is reported as failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    // The listener given through withAdListener hears error 3 (no fill).
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                builder.adListener.onAdFailedToLoad(3);
            }
        });
    }

    // Keeps the listeners a loader reports to; last is the newest builder, so a test can reach them.
    public static class Builder {
        public static Builder last;
        public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        public AdListener adListener;

        /**
         * The context and ad unit id are ignored; the SDK's builder loads ads for that unit.
         */
        public Builder(Context context, String adUnitId) {
            last = this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        // Options change nothing: no ad is served.
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
