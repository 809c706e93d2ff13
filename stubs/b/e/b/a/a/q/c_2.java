// Stand-in for the ads SDK: native ad options, built from c_2.a_2.
package b.e.b.a.a.q;

import b.e.b.a.a.o;

public class c_2 {
    public static class a_2 {
        public o e;

        public c_2 a() {
            return new c_2();
        }
    }
}
