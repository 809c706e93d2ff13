// Stand-in for the ads SDK: video options, built from o.a_2 (no video plays, so nothing reads them).
package b.e.b.a.a;

public class o {
    public o(a_2 builder, Object unused) {
    }

    public static class a_2 {
        public boolean a;
    }
}
