// Stand-in for the ads SDK: native ad loader; no ad is served, so each load is reported as failed.
package b.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.e.b.a.e.a.y82;

public class c_2 {
    public final y82 builder;

    public c_2(Context context, y82 builder) {
        this.builder = builder;
    }

    // The listener given through r72 hears error 3 (no fill).
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                builder.listener.listener.a(3);
            }
        });
    }
}
