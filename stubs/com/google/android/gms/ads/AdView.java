// Stand-in for the ads SDK: a banner view that never fills; every load is reported as failed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import b.e.b.a.a.b_2;
import b.e.b.a.a.d_2;

public class AdView extends View {
    public b_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    // No ad is served: the listener set by the time the post runs hears error 3 (no fill).
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.a(3);
                }
            }
        });
    }

    public void loadAd(d_2 request) {
        a(request);
    }

    public void a() {
        listener = null;
    }

    public void destroy() {
        a();
    }

    public void b() {
    }

    public void pause() {
        b();
    }

    public void c() {
    }

    public void resume() {
        c();
    }
}
