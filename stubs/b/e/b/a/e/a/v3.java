// Stand-in for the ads SDK: wraps the listener that hears a loaded native ad.
package b.e.b.a.e.a;

import b.e.b.a.a.q.j;

public class v3 {
    public final j.a_2 listener;

    public v3(j.a_2 listener) {
        this.listener = listener;
    }
}
