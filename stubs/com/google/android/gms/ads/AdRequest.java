// Stand-in for the ads SDK: an ad request, the same thing as b.e.b.a.a.d_2.
package com.google.android.gms.ads;

import b.e.b.a.a.d_2;

public class AdRequest extends d_2 {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
