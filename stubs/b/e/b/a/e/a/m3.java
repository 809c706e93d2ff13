// Stand-in for the ads SDK: a native ad. The SDK never makes one; a test builds it with
// new m3(headline, body, callToAction, price, store, starRating, advertiser, iconOrNull, new n())
// and hands it to r82.j.last.loaded.listener.a(ad). Field c is null without an icon, else c.b_4
// is the icon; field a is this ad (a.destroy()).
package b.e.b.a.e.a;

import android.graphics.drawable.Drawable;

import b.e.b.a.a.n;
import b.e.b.a.a.q.j;

public class m3 extends j {
    public final m3 a = this;
    public final Icon c;
    public final String headline, body, callToAction, price, store, advertiser;
    public final Double starRating;
    public final n video;

    public m3(String headline, String body, String callToAction, String price, String store,
              Double starRating, String advertiser, Drawable icon, n video) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.advertiser = advertiser;
        this.c = icon == null ? null : new Icon(icon);
        this.video = video;
    }

    public static class Icon {
        public final Drawable b_4;

        public Icon(Drawable b_4) {
            this.b_4 = b_4;
        }
    }

    public String a() { return advertiser; }
    public String b() { return body; }
    public String c() { return callToAction; }
    public String d() { return headline; }
    public String e() { return price; }
    public Double f() { return starRating; }
    public String g() { return store; }
    public n h() { return video; }

    // Nothing is held for a stand-in ad.
    public void destroy() {
    }
}
