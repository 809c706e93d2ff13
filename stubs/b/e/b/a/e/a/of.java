// Stand-in for the ads SDK: rewarded video ad that never loads and never rewards. Each load
// reports error 3 (no fill) to the listener; a test may call listener.B() or listener.a(lf) itself.
package b.e.b.a.e.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.e.b.a.a.d_2;
import b.e.b.a.a.w.b_2;
import b.e.b.a.a.w.c_2;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class of implements RewardedVideoAd, b_2 {
    public c_2 listener;

    public of(Context context) {
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(3);
            }
        });
    }

    public boolean a() {
        return false;
    }

    // Shows nothing: no ad is ever loaded.
    public void b() {
    }
}
