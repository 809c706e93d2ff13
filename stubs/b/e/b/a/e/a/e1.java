// Stand-in for the ads SDK: wraps native ad options for the loader builder (y82).
package b.e.b.a.e.a;

import b.e.b.a.a.q.c_2;

public class e1 {
    public e1(c_2 options) {
    }
}
