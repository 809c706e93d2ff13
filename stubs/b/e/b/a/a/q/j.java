// Stand-in for the ads SDK: a native ad's assets; a() advertiser, b() body, c() call to action,
// d() headline, e() price, f() star rating, g() store, h() video controller.
package b.e.b.a.a.q;

import b.e.b.a.a.n;

public abstract class j {
    public abstract String a();
    public abstract String b();
    public abstract String c();
    public abstract String d();
    public abstract String e();
    public abstract Double f();
    public abstract String g();
    public abstract n h();

    public interface a_2 {
        void a(j ad);
    }
}
