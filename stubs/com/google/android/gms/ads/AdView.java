// Stand-in for the ads SDK: a banner view that never fills; every load is reported as failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, where the SDK's AdView is a ViewGroup that holds the ad's content.
 */
public class AdView extends View {
    public AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // No ad is served: the listener set by the time the post runs hears error 3 (no fill).
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public void pause() {
    }

    public void resume() {
    }
}
