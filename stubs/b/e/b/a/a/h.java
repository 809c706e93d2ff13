// Stand-in for the ads SDK: interstitial ad that never loads. Fields a and a_5 are this same ad.
package b.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    public final h a = this;
    public final h a_5 = this;
    public b_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    // No ad is served: the listener hears error 3 (no fill).
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(3);
            }
        });
    }

    public boolean a() {
        return false;
    }

    public boolean isLoaded() {
        return a();
    }

    // Shows nothing: no ad is ever loaded.
    public void c() {
    }
}
