// Stand-in for the ads SDK: an ad request; field a is the request as the loaders take it.
package b.e.b.a.a;

public class d_2 {
    public final d_2 a = this;

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
