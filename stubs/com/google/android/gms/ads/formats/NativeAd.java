// Stand-in for the ads SDK: the native ad image type (an ad's icon).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    /**
     * A concrete class here, while the SDK's Image is abstract.
     */
    public static class Image {
        public final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
