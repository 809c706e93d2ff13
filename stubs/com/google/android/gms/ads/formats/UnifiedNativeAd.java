// Stand-in for the ads SDK: a native ad and its assets. The SDK never makes one; a test builds it
// with new UnifiedNativeAd(headline, body, callToAction, price, store, starRating, advertiser,
// iconOrNull, new VideoController()) and hands it to AdLoader.Builder.last.loadedListener.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/**
 * Concrete, with a public constructor, while the SDK's class is abstract and only the SDK makes
 * one.
 */
public class UnifiedNativeAd {
    public final String headline, body, callToAction, price, store, advertiser;
    public final Double starRating;
    public final NativeAd.Image icon;
    public final VideoController video;

    public UnifiedNativeAd(String headline, String body, String callToAction, String price, String store,
                           Double starRating, String advertiser, Drawable icon, VideoController video) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.advertiser = advertiser;
        this.icon = icon == null ? null : new NativeAd.Image(icon);
        this.video = video;
    }

    public String getAdvertiser() { return advertiser; }
    public String getBody() { return body; }
    public String getCallToAction() { return callToAction; }
    public String getHeadline() { return headline; }
    public NativeAd.Image getIcon() { return icon; }
    public String getPrice() { return price; }
    public Double getStarRating() { return starRating; }
    public String getStore() { return store; }
    public VideoController getVideoController() { return video; }

    // Nothing is held for a stand-in ad.
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
