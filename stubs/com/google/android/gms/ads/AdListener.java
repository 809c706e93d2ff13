// Stand-in for the ads SDK: the ad listener; d() is the loaded event, onAdLoaded() its other name.
package com.google.android.gms.ads;

import b.e.b.a.a.b_2;

public abstract class AdListener extends b_2 {
    @Override
    public void d() {
        onAdLoaded();
    }

    public void onAdLoaded() {
    }
}
