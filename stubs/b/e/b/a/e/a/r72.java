// Stand-in for the ads SDK: wraps the ad listener of a native ad loader.
package b.e.b.a.e.a;

import b.e.b.a.a.b_2;

public class r72 {
    public final b_2 listener;

    public r72(b_2 listener) {
        this.listener = listener;
    }
}
